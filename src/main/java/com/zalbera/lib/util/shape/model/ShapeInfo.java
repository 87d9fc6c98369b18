package com.zalbera.lib.util.shape.model;

import android.graphics.Matrix;
import android.graphics.Path;

/**
 * A shape read from an SVG: its outline and the size it was drawn at.
 */
public class ShapeInfo {
	private final Path path;
	private final float width;
	private final float height;

	public ShapeInfo(Path path, float width, float height) {
		this.path = path;
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	/**
	 * Writes the outline, mapped through matrix, into dst.
	 */
	public void transform(Matrix matrix, Path dst) {
		path.transform(matrix, dst);
	}
}
