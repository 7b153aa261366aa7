/*
 * Has no fields of its own, so the category query sends only what BaseRequest supplies.
 */
package com.raldazo.icartoon.ui.community.logic.request;

import com.raldazo.icartoon.ui.comment.request.BaseRequest;

public class GetCategoryRequest extends BaseRequest {
}
