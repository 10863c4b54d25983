/*
 * Common base for server replies: Gson fills ok, error, text and url by their Java names, and
 * subclasses add their payload fields beside them.
 */
package ir.lordezo.easydownloader.model;

public class ServerResponse {

    /**
     * A primitive, so it reads false when the key is missing from the JSON.
     */
    public boolean ok;
    public String error;
    public String text;
    public String url;

    public String getError() {
        return this.error;
    }

    public String getText() {
        return this.text;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isOk() {
        return this.ok;
    }

}
