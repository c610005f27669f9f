/*
 * Pay method that holds a list of HBFQPayUnitInfo options, the listener for checking one, a stage
 * count and a hint. Free-interest marking depends on call order: setFreeInterestStages flags
 * matching units only in the list already given to setUnitInfos, and getMaxFreeInterestUnit then
 * reads those flags. Its item type is fixed at 3.
 */
package com.zaltenex.newclass.order.entity.paymethod;

import com.velrono.data.server.order.entity.HBFQPayUnitInfo;
import com.zaltenex.newclass.order.entity.HBFQPayItemInfo;
import com.zaltenex.newclass.order.widget.RadioGroupAdapter;

import java.util.List;

public class HBFQPayMethod extends PayMethod {
    private RadioGroupAdapter.OnCheckedChangeListener<HBFQPayItemInfo> checkedChangeListener;
    private List<HBFQPayUnitInfo> unitInfos;
    private int stageCount;
    //免费分期
    private List<Integer> freeInterestStages;
    private String hint;
    private HBFQPayItemInfo selectedItem;

    public HBFQPayMethod(String name) {
        super(name);
    }

    public void setCheckedChangeListener(RadioGroupAdapter.OnCheckedChangeListener<HBFQPayItemInfo> checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    public void setUnitInfos(List<HBFQPayUnitInfo> unitInfos) {
        this.unitInfos = unitInfos;
    }

    public int getStageCount() {
        return stageCount;
    }

    public List<Integer> getFreeInterestStages() {
        return freeInterestStages;
    }

    public String getHint() {
        return hint;
    }

    public List<HBFQPayUnitInfo> getUnitInfos() {
        return unitInfos;
    }

    /**
     * Returns the flagged unit with the most stages, or null when either list is unset or no unit
     * is flagged. Because the comparison is strict, ties keep the earlier unit; e.g. flagged units
     * with 6, 12 and 12 stages yield the first 12-stage one.
     */
    public HBFQPayUnitInfo getMaxFreeInterestUnit() {
        HBFQPayUnitInfo maxUnit = null;
        if (unitInfos != null && freeInterestStages != null) {
            for (HBFQPayUnitInfo unit : unitInfos) {
                if (unit.isFreeInterest()) {
                    if (maxUnit == null) {
                        maxUnit = unit;
                        continue;
                    }
                    if (maxUnit.getStageCount() < unit.getStageCount()) {
                        maxUnit = unit;
                    }
                }
            }
        }
        return maxUnit;
    }

    public RadioGroupAdapter.OnCheckedChangeListener<HBFQPayItemInfo> getCheckedChangeListener() {
        return checkedChangeListener;
    }

    /**
     * Flags each unit whose stage count equals any listed stage, stopping the inner loop at the
     * first match. Units are only set to true here, and a list passed to setUnitInfos afterwards
     * gets no flags.
     */
    public void setFreeInterestStages(List<Integer> freeInterestStages) {
        this.freeInterestStages = freeInterestStages;
        if (unitInfos != null && freeInterestStages != null) {
            for (HBFQPayUnitInfo unitInfo : unitInfos) {
                for (Integer stage : freeInterestStages) {
                    if (stage == unitInfo.getStageCount()) {
                        unitInfo.setFreeInterest(true);
                        break;
                    }
                }
            }
        }
    }

    public HBFQPayItemInfo getSelectedItem() {
        return selectedItem;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setStageCount(int stageCount) {
        this.stageCount = stageCount;
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
