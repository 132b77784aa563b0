/*
 * Singly linked list node holding one image path; UploadUtils walks a chain of these from the head
 * through hasNext and getmNextUploadNode.
 */
package com.zalnerex.binli.utils.quere;

public class UpLoadNode {
    private String mImagePath;
    private UpLoadNode mNextUploadNode;

    public UpLoadNode() {
    }

    public String getmImagePath() {
        return mImagePath;
    }

    public void setmImagePath(String mImagePath) {
        this.mImagePath = mImagePath;
    }

    public UpLoadNode getmNextUploadNode() {
        return mNextUploadNode;
    }

    public void setmNextUploadNode(UpLoadNode mNextUploadNode) {
        this.mNextUploadNode = mNextUploadNode;
    }

    public boolean hasNext() {
        return mNextUploadNode != null ? true : false;
    }

    @Override
    public String toString() {
        // Includes the next node's toString, so printing the head prints the whole remaining
        // chain.
        return "UpLoadNode{" +
                "mImagePath='" + mImagePath + '\'' +
                ", mNextUploadNode=" + mNextUploadNode +
                '}';
    }
}
