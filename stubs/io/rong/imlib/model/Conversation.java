// Stands in for RongCloud IMLib's Conversation (SDK not served): only its ConversationType, whose
// name is the path segment of the conversation intent.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE("private"),
        GROUP("group");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
