package net.cytario.utils;

import timber.log.Timber;

public final class UriUtils {

    public static String getFilename(String url) {
        String filename;
        try {
            filename = removeHtml(url);
            int dotIndex = filename.lastIndexOf(".");
            // A dot before the last '/' is not in the file name, so it counts as no dot.
            if (dotIndex < filename.lastIndexOf("/")) dotIndex = -1;
            String suffix = "";
            if (dotIndex + 1 > 0 && dotIndex + 1 < filename.length()) {
                suffix = filename.substring(dotIndex + 1);
            }
            // With no dot, dotIndex is -1 and substring throws, which lands in the fallback name.
            filename = filename.substring(0, dotIndex);
            filename = filename.substring(filename.lastIndexOf("/") + 1);
            filename = filename.replaceAll("\\.", "_");
            filename += "." + suffix;
        } catch (Exception e) {
            Timber.e(e.getMessage());
            filename = "cytario_net_file";
        }
        return filename;
    }

    public static String removeHtml(String url) {
        // Cuts from the first ".html", but only when it is not at index 0.
        if (url.indexOf(".html") > 0) {
            url = url.substring(0, url.indexOf(".html"));
        }
        return url;
    }

    public static String getUrlToDownload(String url) {
        // Drops the last path segment; a url without '/' throws.
        return url.substring(0, url.lastIndexOf("/"));
    }

    public static String getIdFromUrl(String url) {
        final String downloadUrl = getUrlToDownload(url);
        // Takes the segment before the last one, e.g. "/file/abc/name" gives "abc".
        return downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
    }
}
