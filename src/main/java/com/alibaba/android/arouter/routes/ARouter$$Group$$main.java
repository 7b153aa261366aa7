/*
 * Registers six activity routes of the "main" group into the path-to-metadata map that loadInto
 * receives. Each key is a mixed-case path. Its RouteMeta holds the target activity class, a
 * lower-cased copy of that path, the group name "main", and fixed trailing arguments.
 * ARouter$$Root$$app registers this class under the same group name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.raldazo.icartoon.ui.MainActivity;
import com.raldazo.icartoon.ui.classification.NewComicClassActivity;
import com.raldazo.icartoon.ui.detail.DetailActivity;
import com.raldazo.icartoon.ui.main.RankNewActivity;
import com.raldazo.icartoon.ui.mine.OtherBookActivity;
import com.raldazo.icartoon.ui.shelves.MySubscriberActivity;

import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every key starts with /main/, matching the group name in the fifth argument; since Map.put
    // overwrites, a repeated path would keep only the last activity given for it.
    atlas.put("/main/ComicClassActivity", RouteMeta.build(RouteType.ACTIVITY, NewComicClassActivity.class, "/main/comicclassactivity", "main", null, -1, -2147483648));
    atlas.put("/main/DetailActivity", RouteMeta.build(RouteType.ACTIVITY, DetailActivity.class, "/main/detailactivity", "main", null, -1, -2147483648));
    atlas.put("/main/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/main/mainactivity", "main", null, -1, -2147483648));
    atlas.put("/main/MySubscriberActivity", RouteMeta.build(RouteType.ACTIVITY, MySubscriberActivity.class, "/main/mysubscriberactivity", "main", null, -1, -2147483648));
    atlas.put("/main/OtherBookActivity", RouteMeta.build(RouteType.ACTIVITY, OtherBookActivity.class, "/main/otherbookactivity", "main", null, -1, -2147483648));
    atlas.put("/main/RankNewActivity", RouteMeta.build(RouteType.ACTIVITY, RankNewActivity.class, "/main/ranknewactivity", "main", null, -1, -2147483648));
  }
}
