/*
 * Request for leaving communities, with its status fixed at false while community ids and names
 * are collected without duplicates.
 */
package com.raldazo.icartoon.ui.community.logic.request;

import com.raldazo.icartoon.ui.comment.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class ExitCircleRequest extends BaseRequest {
    /**
     * Has no setter, so every instance carries false; JoinCircleRequest has the same shape with
     * true.
     */
    private Boolean status = false;
    private List<Integer> starIds = new ArrayList<>();
    private List<String> name = new ArrayList<>();

    public Boolean getStatus() {
        return status;
    }

    public List<Integer> getStarIds() {
        return starIds;
    }

    public List<String> getName() {
        return name;
    }

    public void addStarId(int starId) {
        // contains is a linear scan, so each add costs O(n) in the list size; repeats are skipped,
        // e.g. adding 5, 5, 7 leaves [5, 7].
        if (starIds.contains(starId)) {
            return;
        }
        starIds.add(starId);
    }


    /**
     * Each element is unboxed into addStarId(int), so a null element or a null list throws
     * NullPointerException, and ids already present are dropped.
     */
    public void addStarId(List<Integer> starIds) {
        for (Integer starId : starIds) {
            addStarId(starId);
        }
    }

    public void addName(String mName) {
        if (name.contains(mName)) {
            return;
        }
        name.add(mName);
    }

    public void addStarName(List<String> names) {
        // The loop variable shadows the name field, but addName reads the field itself, so the
        // names still land in the list.
        for (String name : names) {
            addName(name);
        }
    }
}
