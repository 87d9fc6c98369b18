/*
 * Public-field holder for one photo upload, keyed by apply id and guid, with its file type.
 */
package com.zalbera.rabbit.net.webEntity.person.motorcade;

public class ApplyTeamUpload{
    public String apply_id;
    public String guid;
    public String photo;
    public String file_type;
}
