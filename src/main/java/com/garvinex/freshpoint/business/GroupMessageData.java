/*
 * Wraps a paged result in a status code, built by one of three constructors: an explicit state, a
 * result whose page size decides the state, or an exception that forces the error state.
 */
package com.garvinex.freshpoint.business;

/**
 * 定义 消息：状态 强类型
 */
public class GroupMessageData<Result extends GroupDetailPageList<?>> {

    /*
        消息状态 常量
    */
    /**
     * 消息状态 - 错误
     */
    public static final int MESSAGE_STATE_ERROR = -1;
    /**
     * 消息状态 - 空
     */
    public static final int MESSAGE_STATE_EMPTY = 0;
    /**
     * 消息状态 - 有结果
     */
    public static final int MESSAGE_STATE_MORE = 1;
    /**
     * 消息状态 - 查询结果已满,即表示只显示了部分数据
     */
    public static final int MESSAGE_STATE_FULL = 2;


    //消息状态
    public int state = MESSAGE_STATE_ERROR;

    //消息分页结果
    public Result result = null;

    //消息异常对象
    public Exception exception = null;

    /**
     * Stores the given state as-is, with no check against the constants above.
     */
    public GroupMessageData(int state) {
        this.state = state;
        this.result = null;
        this.exception = null;
    }

    /**
     * State comes from getPageSize alone: null gives ERROR, page size 0 gives EMPTY, and any other
     * value, such as 20 or even -1, gives MORE, whatever the list holds.
     */
    public GroupMessageData(Result result) {
        if (result != null) {
            int size = result.getPageSize();
            if (size == 0)
                this.state = MESSAGE_STATE_EMPTY;
            else
                this.state = MESSAGE_STATE_MORE;
        } else {
            this.state = MESSAGE_STATE_ERROR;
        }
        this.result = result;
        this.exception = null;
    }

    public GroupMessageData(Exception exception) {
        this.state = MESSAGE_STATE_ERROR;
        this.result = null;
        this.exception = exception;
    }

}
