/*
 * Orders TaskBean objects by surplusIntegral from smallest to largest, so 5 comes before 20 and
 * equal values compare as 0. The raw compare casts both arguments, so any non-TaskBean element
 * throws ClassCastException.
 */
package com.dalroro.fun.view.task;

import com.dalroro.fun.bean.TaskBean;

import java.util.Comparator;

class TaskIntegralAscComparator implements Comparator {

    final TaskActivity activity;

    TaskIntegralAscComparator(TaskActivity activity) {
        this.activity = activity;
    }

    public int compareIntegral(TaskBean taskbean, TaskBean taskbean1) {
        int i = 0;
        int j = taskbean.surplusIntegral;
        int k = taskbean1.surplusIntegral;
        // Comparing with < and > instead of subtracting keeps extreme int values from overflowing
        // the result.
        if (j != k) {
            if (k > j)
                i = -1;
            else if (k < j)
                i = 1;
        }
        return i;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareIntegral((TaskBean) obj, (TaskBean) obj1);
    }

}
