// Stand-in for the Facebook SDK's Sharer, which no registry serves: the type of a share's result.
package com.facebook.share;

/** Something that shares content; its outcome is a {@link Result}. */
public interface Sharer {
    /** The result of a completed share. */
    final class Result {
        private final String postId;

        /** Creates a result for the post {@code postId}, which may be null. */
        public Result(String postId) {
            this.postId = postId;
        }

        /** Returns the id of the created post, or null if none was reported. */
        public String getPostId() {
            return postId;
        }
    }
}
