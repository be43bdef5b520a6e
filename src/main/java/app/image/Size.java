/*
 * Mutable pair of ints, used as a width and height and, in layoutImage, as a left and top
 * position. The second constructor copies another Size's values.
 */
package app.image;

public class Size {
    public int width;
    public int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Size(Size other) {
        this.width = other.width;
        this.height = other.height;
    }
}
