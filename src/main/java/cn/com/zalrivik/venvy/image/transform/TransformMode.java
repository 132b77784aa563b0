package cn.com.zalrivik.venvy.image.transform;

/** Which corners ImageTransformation rounds. */
public enum TransformMode {
    ALL
}
