package lecho.lib.hellocharts.model;

/**
 * Implement this interface to show an additional custom label for lines.
 *
 */
public interface LineOtherData {
    /**
     * 找到对应索引的数据
     */
    public PointValue findOtherData(int index);

    /**
     * Formatter writes into the end of labelChars and returns the length; 0 means no label.
     */
    public int formatChartValue(char[] labelChars, PointValue value);

}
