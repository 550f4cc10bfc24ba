/*
 * A calling-list entry holding only an immutable order; the list sorts ascending by it.
 */
package cn.pelderix.meetoftuhao.module.calling.data;

/**
 * @describe 呼叫列表中的一项，按 order 排序
 **/
public class CallingData {

    private final int order;

    public CallingData(int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }
}
