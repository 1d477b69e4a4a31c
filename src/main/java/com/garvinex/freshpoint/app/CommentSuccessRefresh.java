package com.garvinex.freshpoint.app;

/**
 * 此接口为了刷新生鲜的评论界面的图标状态的
 */
public interface CommentSuccessRefresh {
    /**
     * 刷新评论图标状态，表示以前未评论，评论完成之后图标状态需要变为已评论过的状态。
     */
    public void onCommentSucessfull();
}
