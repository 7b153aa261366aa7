// Stand-in for the RenderScript support library (not on Maven Central): hands on to android.renderscript.Type.
package android.support.v8.renderscript;

public class Type {
    final android.renderscript.Type type;

    Type(android.renderscript.Type type) {
        this.type = type;
    }
}
