// Stand-in for the CanAdapter library (com.canyinghao:canadapter, not served on Maven Central):
// one row of a CanRVMuchAdapter: the layout it is inflated from and the grid spans it takes.
package com.canyinghao.canadapter.much;

public class MuchItemBean implements java.io.Serializable {
    /** Layout of the row; rows with the same layout share view holders. */
    public int layoutId;
    /** Grid spans of the row; 0 or more than the span count fills the whole row. */
    public int spanSize;
}
