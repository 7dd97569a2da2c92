/*
 * Reply envelope listing whitelisted IP entries; each Ip holds an address, description, creation
 * value and an id read from the ip_id key, and is marked @Parcel for its wrapper.
 */
package net.cytario.server.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@SuppressWarnings("unused")
public class WhiteIpListObject extends BaseObject<WhiteIpListObject.Response> {

    public List<Ip> getIps() {
        return getResponse().ips;
    }

    /**
     * Package-private, so only code in this package can name the payload type.
     */
    static class Response {
        @SerializedName("ips")
        List<Ip> ips;
    }

    @Parcel
    public static class Ip {
        @SerializedName("ip")
        String ip;
        @SerializedName("description")
        String description;
        @SerializedName("created")
        long created;
        @SerializedName("ip_id")
        long id;

        public String getIp() {
            return ip;
        }

        public long getId() {
            return id;
        }
    }
}
