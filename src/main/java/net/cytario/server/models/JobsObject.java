/*
 * Reply envelope whose payload holds a list of Job records under the jobs key, with no accessor.
 */
package net.cytario.server.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.cytario.database.models.Job;

@SuppressWarnings("unused")
public class JobsObject extends BaseObject<JobsObject.Response> {

    public static class Response {
        @SerializedName("jobs")
        private List<Job> jobs;
    }

}
