/*
 * Holds one parsed app-list entry in three final fields that only the constructor sets.
 * AppListLoader.parseAppList builds one for each JSON item, passing name, link and icon in that
 * order.
 */
package tools.techno.voicetranslator.adsplashexit.model;

/**
 * One promoted app: its name, the link that opens it, and its icon's URL.
 */
public class AppItem {
    private final String name;
    private final String link;
    private final String iconUrl;

    public AppItem(String name, String link, String iconUrl) {
        this.name = name;
        this.link = link;
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return this.name;
    }

    public String getLink() {
        return this.link;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }
}
