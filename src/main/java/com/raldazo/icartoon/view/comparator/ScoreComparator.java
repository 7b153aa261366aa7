package com.raldazo.icartoon.view.comparator;

import com.raldazo.icartoon.model.ComicInfoBean;

import java.util.Comparator;

/**
 * Best score first (score, then the whole-number rating pingfen).
 */
public class ScoreComparator implements Comparator<ComicInfoBean> {
    @Override
    public int compare(ComicInfoBean a, ComicInfoBean b) {
        int byScore = Float.compare(b.score, a.score);
        return byScore != 0 ? byScore : Integer.compare(b.pingfen, a.pingfen);
    }
}
