// STAND-IN for the vendor IM SDK's wrapper layer (com.juphoon.cloud.wrapper): not the real SDK, no
// network; everything lives in memory in this process. Written from the app's calls only.
package com.juphoon.cloud.wrapper;

/**
 * One conversation as the in-memory {@link JCCloudDatabase} keeps it. Java with public fields, so
 * Kotlin callers see platform types: the app both assigns a nullable serverUid to it and uses it as
 * a non-null map key. Callers get copies; changing one does not change the store.
 */
public class JCConversationData {
    public long id;
    /** 0 = one-to-one, 1 = group. */
    public int type;
    public String recipient;
    public String name;
    public String icon;
    public long createTimestamp;
    public long latestMessageId;
    public String snippetText;
    public String contentType;
    public String previewPath;
    public String draftSnippetText;
    public String draftPreviewPath;
    public String draftContentType;
    public long draftTimestamp;
    public long sortTimestamp;
    public int unread;
    public boolean isPriority;
    public String serverUid;
    public boolean isDnd;
    public String serverSenderUid;
    public String senderDisplayName;
    public int atUnreadCount;

    public JCConversationData copy() {
        JCConversationData c = new JCConversationData();
        c.id = id; c.type = type; c.recipient = recipient; c.name = name; c.icon = icon;
        c.createTimestamp = createTimestamp; c.latestMessageId = latestMessageId;
        c.snippetText = snippetText; c.contentType = contentType; c.previewPath = previewPath;
        c.draftSnippetText = draftSnippetText; c.draftPreviewPath = draftPreviewPath;
        c.draftContentType = draftContentType; c.draftTimestamp = draftTimestamp;
        c.sortTimestamp = sortTimestamp; c.unread = unread; c.isPriority = isPriority;
        c.serverUid = serverUid; c.isDnd = isDnd; c.serverSenderUid = serverSenderUid;
        c.senderDisplayName = senderDisplayName; c.atUnreadCount = atUnreadCount;
        return c;
    }

    @Override
    public String toString() {
        return "JCConversationData[id=" + id + ", serverUid=" + serverUid + ", name=" + name
                + ", unread=" + unread + ", snippet=" + snippetText + "]";
    }
}
