/*
 * Plain holder for one settings row, with chainable setters: for example
 * getInstance().setTitle(t).setContent(c).setIcon(i) fills all three fields in one expression.
 */
package ir.lordezo.easydownloader.model;

public class SettingModel {
    public String title, content;
    public int icon;

    /**
     * Returns a fresh object on every call, not a shared instance.
     */
    public static SettingModel getInstance()
    {
        return new SettingModel();
    }
    public String getContent() {
        return content;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public SettingModel setContent(String content) {
        this.content = content;
        return this;
    }

    public SettingModel setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public SettingModel setTitle(String title) {
        this.title = title;
        return this;
    }

}
