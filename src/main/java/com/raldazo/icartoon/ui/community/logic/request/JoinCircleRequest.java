/*
 * Request for joining communities, with status fixed at true while ids and names are collected
 * without duplicates. Unlike ExitCircleRequest, both lists can be cleared, so one instance can be
 * reused for another set.
 */
package com.raldazo.icartoon.ui.community.logic.request;

import com.raldazo.icartoon.ui.comment.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class JoinCircleRequest extends BaseRequest {
    /**
     * Has no setter, so every instance carries true.
     */
    private Boolean status = true;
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
        if (starIds.contains(starId)) {
            return;
        }
        starIds.add(starId);
    }

    /**
     * Clears only the ids; names need removeAllName, so call both before refilling the request.
     */
    public void removeAllStarId() {
        starIds.clear();
    }

    public void removeAllName() {
        name.clear();
    }

    public void addName(String mName) {
        if (name.contains(mName)) {
            return;
        }
        name.add(mName);
    }
}
