/*
 * Carries a command key with its share and vote commands under a long id, as a Serializable bean.
 * Every field starts as null or 0, and the accessors only read and write fields.
 */
package com.i90.app.model.wyhmedia;

import java.io.Serializable;

public class VideoCmdInfo implements Serializable{
    private static final long serialVersionUID = 1L;

    private long id;

    private String cmdKey;

    private String shareCmd;

    private String voteCmd;

    /**
     * Does nothing, so cmdKey, shareCmd and voteCmd stay null until their setters are called.
     */
    public VideoCmdInfo(){

    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCmdKey() {
        return cmdKey;
    }

    public void setCmdKey(String cmdKey) {
        this.cmdKey = cmdKey;
    }

    public String getShareCmd() {
        return shareCmd;
    }

    public void setShareCmd(String shareCmd) {
        this.shareCmd = shareCmd;
    }

    public String getVoteCmd() {
        return voteCmd;
    }

    public void setVoteCmd(String voteCmd) {
        this.voteCmd = voteCmd;
    }

}
