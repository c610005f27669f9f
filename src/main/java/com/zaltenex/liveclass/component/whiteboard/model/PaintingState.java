/*
 * Mutable pair of painting flag and tool, compared by value so the whiteboard component can detect
 * real changes and post each one once.
 */
package com.zaltenex.liveclass.component.whiteboard.model;

public class PaintingState {
    private boolean painting;
    private PaintingTool tool;

    public PaintingState(boolean painting, PaintingTool tool) {
        this.painting = painting;
        this.tool = tool;
    }

    public boolean isPainting() {
        return painting;
    }

    public PaintingTool getTool() {
        return tool;
    }

    /** Painting with the eraser. */
    public boolean isErasing() {
        return painting && tool == PaintingTool.Erase;
    }

    /**
     * Copies the other state's fields into this instance and returns true only if they differed. A
     * null argument is not equal, so the field read that follows throws.
     */
    public boolean update (PaintingState paintingState) {
        if (this.equals(paintingState)) {
            return false;
        }

        this.painting = paintingState.painting;
        this.tool = paintingState.tool;
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PaintingState that = (PaintingState) o;

        return painting == that.painting && tool == that.tool;
    }

    /**
     * Built from the same two fields that equals compares; for example, painting true with a null
     * tool gives 31*1+0 = 31.
     */
    @Override
    public int hashCode() {
        int result = (painting ? 1 : 0);
        result = 31 * result + (tool != null ? tool.hashCode() : 0);
        return result;
    }
}
