package com.zalbera.lib.util.shape;

import android.content.Context;
import android.graphics.Path;
import android.util.Xml;

import com.zalbera.lib.util.shape.model.ShapeInfo;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * Reads a shape from an SVG raw resource: the outlines of its path, polygon, polyline, rect and
 * circle elements, sized by the viewBox (else width/height, else the outline's bounds).
 */
public class ShapeLoader {

	public static ShapeInfo load(Context context, int rawResId) {
		InputStream in = context.getResources().openRawResource(rawResId);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			Path path = new Path();
			float width = 0, height = 0;
			int event;
			while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				String name = parser.getName();
				if ("svg".equals(name)) {
					String viewBox = parser.getAttributeValue(null, "viewBox");
					if (viewBox != null) {
						float[] box = numbers(viewBox);
						if (box.length == 4) {
							width = box[2];
							height = box[3];
						}
					} else {
						width = number(parser.getAttributeValue(null, "width"));
						height = number(parser.getAttributeValue(null, "height"));
					}
				} else if ("path".equals(name)) {
					new PathParser(parser.getAttributeValue(null, "d")).parse(path);
				} else if ("polygon".equals(name) || "polyline".equals(name)) {
					float[] points = numbers(parser.getAttributeValue(null, "points"));
					for (int i = 0; i + 1 < points.length; i += 2) {
						if (i == 0) {
							path.moveTo(points[i], points[i + 1]);
						} else {
							path.lineTo(points[i], points[i + 1]);
						}
					}
					if ("polygon".equals(name)) {
						path.close();
					}
				} else if ("rect".equals(name)) {
					float x = number(parser.getAttributeValue(null, "x"));
					float y = number(parser.getAttributeValue(null, "y"));
					path.addRect(x, y, x + number(parser.getAttributeValue(null, "width")),
							y + number(parser.getAttributeValue(null, "height")), Path.Direction.CW);
				} else if ("circle".equals(name)) {
					path.addCircle(number(parser.getAttributeValue(null, "cx")),
							number(parser.getAttributeValue(null, "cy")),
							number(parser.getAttributeValue(null, "r")), Path.Direction.CW);
				}
			}
			if (width <= 0 || height <= 0) {
				android.graphics.RectF bounds = new android.graphics.RectF();
				path.computeBounds(bounds, true);
				width = bounds.right;
				height = bounds.bottom;
			}
			return new ShapeInfo(path, width, height);
		} catch (Exception e) {
			throw new RuntimeException("Can't read shape resource " + rawResId, e);
		} finally {
			try {
				in.close();
			} catch (java.io.IOException e) {
				// nothing left to read
			}
		}
	}

	private static float number(String text) {
		if (text == null) {
			return 0;
		}
		float[] values = numbers(text);
		return values.length > 0 ? values[0] : 0;
	}

	static float[] numbers(String text) {
		if (text == null) {
			return new float[0];
		}
		PathParser parser = new PathParser(text);
		float[] out = new float[16];
		int count = 0;
		while (parser.hasNumber()) {
			if (count == out.length) {
				out = java.util.Arrays.copyOf(out, count * 2);
			}
			out[count++] = parser.nextNumber();
		}
		return java.util.Arrays.copyOf(out, count);
	}

	/**
	 * SVG path data: M L H V C S Q T Z in absolute and relative form; an arc (A) is drawn as a line
	 * to its end point.
	 */
	static class PathParser {
		private final String d;
		private int pos;

		PathParser(String d) {
			this.d = d == null ? "" : d;
		}

		private void skipSeparators() {
			while (pos < d.length()) {
				char c = d.charAt(pos);
				if (c == ',' || Character.isWhitespace(c) || Character.isLetter(c) && c != 'e' && c != 'E' && !isCommand(c)) {
					pos++;
				} else {
					break;
				}
			}
		}

		private static boolean isCommand(char c) {
			return "MmLlHhVvCcSsQqTtAaZz".indexOf(c) >= 0;
		}

		boolean hasNumber() {
			skipSeparators();
			if (pos >= d.length()) {
				return false;
			}
			char c = d.charAt(pos);
			return Character.isDigit(c) || c == '-' || c == '+' || c == '.';
		}

		float nextNumber() {
			skipSeparators();
			int start = pos;
			if (pos < d.length() && (d.charAt(pos) == '-' || d.charAt(pos) == '+')) {
				pos++;
			}
			boolean dot = false;
			while (pos < d.length()) {
				char c = d.charAt(pos);
				if (Character.isDigit(c)) {
					pos++;
				} else if (c == '.' && !dot) {
					dot = true;
					pos++;
				} else if ((c == 'e' || c == 'E') && pos + 1 < d.length()) {
					pos++;
					if (d.charAt(pos) == '-' || d.charAt(pos) == '+') {
						pos++;
					}
				} else {
					break;
				}
			}
			return Float.parseFloat(d.substring(start, pos));
		}

		void parse(Path path) {
			float x = 0, y = 0, startX = 0, startY = 0, ctrlX = 0, ctrlY = 0;
			char cmd = 0, last = 0;
			while (true) {
				skipSeparators();
				if (pos >= d.length()) {
					break;
				}
				char c = d.charAt(pos);
				if (isCommand(c)) {
					cmd = c;
					pos++;
				} else if (cmd == 'M') {
					cmd = 'L';
				} else if (cmd == 'm') {
					cmd = 'l';
				} else if (cmd == 0) {
					break;
				}
				boolean rel = Character.isLowerCase(cmd);
				float ox = rel ? x : 0, oy = rel ? y : 0;
				switch (Character.toUpperCase(cmd)) {
				case 'M':
					x = ox + nextNumber();
					y = oy + nextNumber();
					path.moveTo(x, y);
					startX = x;
					startY = y;
					break;
				case 'L':
					x = ox + nextNumber();
					y = oy + nextNumber();
					path.lineTo(x, y);
					break;
				case 'H':
					x = ox + nextNumber();
					path.lineTo(x, y);
					break;
				case 'V':
					y = oy + nextNumber();
					path.lineTo(x, y);
					break;
				case 'C': {
					float x1 = ox + nextNumber(), y1 = oy + nextNumber();
					ctrlX = ox + nextNumber();
					ctrlY = oy + nextNumber();
					x = ox + nextNumber();
					y = oy + nextNumber();
					path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
					break;
				}
				case 'S': {
					boolean smooth = "CcSs".indexOf(last) >= 0;
					float x1 = smooth ? 2 * x - ctrlX : x, y1 = smooth ? 2 * y - ctrlY : y;
					ctrlX = ox + nextNumber();
					ctrlY = oy + nextNumber();
					x = ox + nextNumber();
					y = oy + nextNumber();
					path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
					break;
				}
				case 'Q':
					ctrlX = ox + nextNumber();
					ctrlY = oy + nextNumber();
					x = ox + nextNumber();
					y = oy + nextNumber();
					path.quadTo(ctrlX, ctrlY, x, y);
					break;
				case 'T': {
					boolean smooth = "QqTt".indexOf(last) >= 0;
					ctrlX = smooth ? 2 * x - ctrlX : x;
					ctrlY = smooth ? 2 * y - ctrlY : y;
					x = ox + nextNumber();
					y = oy + nextNumber();
					path.quadTo(ctrlX, ctrlY, x, y);
					break;
				}
				case 'A':
					for (int i = 0; i < 5; i++) {
						nextNumber();
					}
					x = ox + nextNumber();
					y = oy + nextNumber();
					path.lineTo(x, y);
					break;
				case 'Z':
					path.close();
					x = startX;
					y = startY;
					break;
				default:
					return;
				}
				last = cmd;
			}
		}
	}
}
