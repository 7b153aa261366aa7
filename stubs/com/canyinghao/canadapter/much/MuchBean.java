// Stand-in for the CanAdapter library (com.canyinghao:canadapter, not served on Maven Central):
// one group of a CanRVMuchAdapter: an optional header row, the item rows and an optional footer row.
package com.canyinghao.canadapter.much;

import java.util.List;

public class MuchBean<T extends MuchItemBean> implements java.io.Serializable {
    public T header;
    public List<T> list;
    public T footer;
}
