/*
 * Holds a mutable rectangle as four integer edges; the constructor and setBounds store the values
 * as given, with no check that left is below right or top below bottom.
 */
package app.geometry;

public class Bounds {
    private int left,top,right,bottom;

    public Bounds(int left,int top,int right,int bottom){
        this.left=left;
        this.top=top;
        this.right=right;
        this.bottom=bottom;
    }
    public int getBottom() {
        return bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public int getTop() {
        return top;
    }

    public void setBounds(int left,int top,int right,int bottom){
        this.left=left;
        this.top=top;
        this.right=right;
        this.bottom=bottom;
    }
}
