/*
 * Stand-in for excelpanel (cn.zhouchaoyuan.excelpanel.BaseExcelPanelAdapter): the adapter of an
 * ExcelPanel table. Written from this app's callers only (MyAppointAdapter).
 * T is the type of a top header item (one per column), L of a left header item (one per row),
 * M of a cell. setAllData hands over the rows (left), the columns (top) and the cells as
 * rows x columns, and makes the panel it is set on build its views again through the
 * onCreate.../onBind... callbacks below.
 */
package cn.zhouchaoyuan.excelpanel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseExcelPanelAdapter<T, L, M> {

    protected Context mContext;
    private List<L> leftData = new ArrayList<>();
    private List<T> topData = new ArrayList<>();
    private List<List<M>> majorData = new ArrayList<>();
    private ExcelPanel excelPanel;

    public BaseExcelPanelAdapter(Context context) {
        mContext = context;
    }

    /**
     * leftData: one item per row; topData: one item per column; majorData: the cells, one list per
     * row holding one item per column. Null lists count as empty; a short row leaves its missing
     * cells null (getMajorItem gives null for them).
     */
    public void setAllData(List<L> leftData, List<T> topData, List<List<M>> majorData) {
        this.leftData = leftData != null ? leftData : new ArrayList<L>();
        this.topData = topData != null ? topData : new ArrayList<T>();
        this.majorData = majorData != null ? majorData : new ArrayList<List<M>>();
        if (excelPanel != null) {
            excelPanel.rebuild();
        }
    }

    /** The left header item of the given row, or null when there is none. */
    public L getLeftItem(int row) {
        return row >= 0 && row < leftData.size() ? leftData.get(row) : null;
    }

    /** The top header item of the given column, or null when there is none. */
    public T getTopItem(int column) {
        return column >= 0 && column < topData.size() ? topData.get(column) : null;
    }

    /** The cell at (row, column), or null when there is none. */
    public M getMajorItem(int row, int column) {
        if (row < 0 || row >= majorData.size()) {
            return null;
        }
        List<M> cells = majorData.get(row);
        return cells != null && column >= 0 && column < cells.size() ? cells.get(column) : null;
    }

    int getRowCount() {
        return leftData.size();
    }

    int getColumnCount() {
        return topData.size();
    }

    void attach(ExcelPanel panel) {
        excelPanel = panel;
    }

    public abstract RecyclerView.ViewHolder onCreateLeftViewHolder(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder onCreateTopViewHolder(ViewGroup parent, int viewType);

    /** The fixed corner view above the left column and left of the top row. */
    public abstract View onCreateTopLeftView();

    public abstract RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindLeftViewHolder(RecyclerView.ViewHolder holder, int row);

    public abstract void onBindTopViewHolder(RecyclerView.ViewHolder holder, int column);

    public abstract void onBindCellViewHolder(RecyclerView.ViewHolder holder, int row, int column);
}
