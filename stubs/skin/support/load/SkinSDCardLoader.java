// Stand-in for the Android-skin-support library (not served on Maven Central): loads a skin from a skin
// package file (an apk holding resources only). Subclasses say where the file for a skin name lies
// (getSkinPath) and which strategy number they answer to (getType).
package skin.support.load;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import java.io.File;

import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatResources;

public abstract class SkinSDCardLoader implements SkinCompatManager.SkinLoaderStrategy {

    @Override
    public String loadSkinInBackground(Context context, String skinName) {
        String path = getSkinPath(context, skinName);
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) return null;
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        if (info == null || info.applicationInfo == null) return null;
        info.applicationInfo.sourceDir = path;
        info.applicationInfo.publicSourceDir = path;
        try {
            Resources resources = pm.getResourcesForApplication(info.applicationInfo);
            SkinCompatResources.getInstance().setupSkin(resources, info.packageName);
            return skinName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Path of the skin package file for the skin name. */
    protected abstract String getSkinPath(Context context, String skinName);
}
