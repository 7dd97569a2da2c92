/*
 * Reply envelope for a batch operation, nested as response.result: counts of successes and
 * failures, the ids in each group and a list of error messages. Every getter reaches through both
 * levels with no null checks.
 */
package net.cytario.server.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class ResultObject extends BaseObject<ResultObject.Response> {

    public int getSuccess() {
        return getResponse().getResult().getSuccess();
    }

    public List<String> getSuccessIds() {
        return getResponse().getResult().getSuccessIds();
    }

    /**
     * Decides by the fail count only, not the failIds list; a missing fail key reads as 0 and so
     * counts as no fails.
     */
    public boolean noFails() {
        return getResponse().getResult().getFail() == 0;
    }

    public List<String> getFailIds() {
        return getResponse().getResult().getFailIds();
    }

    /**
     * Expects at least one error; an empty list makes get(0) throw IndexOutOfBoundsException, and
     * a missing errors key gives NullPointerException.
     */
    public String getFirstError() {
        return getResponse().getResult().getErrors().get(0);
    }

    public static class Response {
        @SerializedName("result")
        private Result result;

        public Result getResult() {
            return result;
        }

        public static class Result {

            @SerializedName("success")
            int success;
            @SerializedName("success_ids")
            List<String> successIds;
            @SerializedName("fail")
            int fail;
            @SerializedName("fail_ids")
            List<String> failIds;
            @SerializedName("errors")
            List<String> errors;

            public int getSuccess() {
                return success;
            }

            public List<String> getSuccessIds() {
                return successIds;
            }

            public int getFail() {
                return fail;
            }

            public List<String> getFailIds() {
                return failIds;
            }

            public List<String> getErrors() {
                return errors;
            }
        }
    }
}
