// Stand-in for the QQ Connect SDK (com.tencent.tauth, not served on Maven Central): result listener of a QQ request.
package com.tencent.tauth;

public interface IUiListener {
    void onCancel();
}
