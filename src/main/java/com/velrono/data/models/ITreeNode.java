package com.velrono.data.models;

/**
 * Despite the name, implementations return the depth as an int.
 */
public interface ITreeNode {
    /**
     * 设置 depth 深度
     */
    int setLevel();
}
