/*
 * Defines the job order states and, per state, the operations each TradeUserRole may perform. init
 * takes a flat operation list and groups it by order status, then each status's build groups its
 * share by role into that constant's roleOperations map, which getOperations(role) later reads.
 * Enum constants are single shared instances, so these maps are process-wide state, and init must
 * run before getOperations returns anything but empty lists. build only appends, so running init
 * twice lists each operation twice. isReached checks membership in a fixed set of CONFIRMED,
 * COMPLETED and PAID.
 */
package com.i90.app.model.wyh.trade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 工作状态类
 *
 */
public enum WyhJobOrderStatus {

    UNKNOW,

    /** 应聘者申请该工作 */
    APPLY,

    /** 发帖者同意应聘申请, 最终进入合作阶段 */
    APPLY_AGREE,

    /** 应聘者确认参与该项工作 */
    CONFIRMED,

    /** 发帖者验收完成 */
    COMPLETED,

    /** 发帖者支付报酬(最终所有工作状态) */
    PAID,

    /** 订单被关闭, 涉及流程: 申请取消工作、应聘者放弃工作、项目发帖人爽约、应聘者爽约 等 */
    CLOSED;

    private static final Set<WyhJobOrderStatus> INNER_STATUS_REACHED = new HashSet<WyhJobOrderStatus>();
    /**
     * 已达状态列表
     */
    public static final Set<WyhJobOrderStatus> STATUS_REACHED = Collections
            .unmodifiableSet(INNER_STATUS_REACHED);

    static {
        // Only these three count as reached; UNKNOW, APPLY, APPLY_AGREE and CLOSED do not.
        INNER_STATUS_REACHED.add(CONFIRMED);
        INNER_STATUS_REACHED.add(COMPLETED);
        INNER_STATUS_REACHED.add(PAID);
    }

    public static final Set<WyhJobOrderStatus> getReachedStatuses() {
        return STATUS_REACHED;
    }

    /**
     * 当前状态是否已达
     */
    public boolean isReached() {
        // For example, PAID returns true and CLOSED returns false.
        return STATUS_REACHED.contains(this);
    }

    /**
     * 可执行操作Map
     */
    private Map<TradeUserRole, TradeRoleOperations> roleOperations = new HashMap<TradeUserRole, TradeRoleOperations>(
            TradeUserRole.values().length);

    public static class TradeRoleOperations {

        /**
         * 身份
         */
        private TradeUserRole role;

        /**
         * 操作列表
         */
        private List<WyhOrderOperation> operations = new ArrayList<WyhOrderOperation>(8);

        /**
         * Unmodifiable view handed out by getOperations(role); build only uses the one-argument
         * constructor, so there the view wraps the same list build appends to.
         */
        private List<WyhOrderOperation> readonlyOperations = Collections.unmodifiableList(operations);

        public TradeRoleOperations(TradeUserRole role) {
            this.role = role;
        }

        public TradeRoleOperations(TradeUserRole role, List<WyhOrderOperation> operations) {
            this.role = role;
            this.operations = operations;
        }

        public TradeUserRole getRole() {
            return role;
        }

        /**
         * Returns the modifiable list itself, unlike the outer getOperations(role).
         */
        public List<WyhOrderOperation> getOperations() {
            return operations;
        }

    }

    public List<WyhOrderOperation> getOperations(TradeUserRole role) {
        if (role == null) {
            throw new NullPointerException("参数：role不得为null");
        }
        TradeRoleOperations tradeRoleOperations = this.roleOperations.get(role);
        // A role with no bucket, e.g. JOBBER on a status for which init got no JOBBER operations,
        // gets an immutable empty list instead of null.
        return tradeRoleOperations != null ? tradeRoleOperations.readonlyOperations : Collections
                .<WyhOrderOperation>emptyList();
    }

    private void build(List<WyhOrderOperation> operations) {
        TradeRoleOperations tradeRoleOperations;
        for (WyhOrderOperation oper : operations) {
            // Checked only when assertions are enabled; otherwise a null role lands under a null
            // map key, which getOperations never reaches because it rejects a null role.
            assert (oper.getRole() != null);
            tradeRoleOperations = this.roleOperations.get(oper.getRole());
            if (tradeRoleOperations == null) {
                this.roleOperations.put(oper.getRole(),
                        tradeRoleOperations = new TradeRoleOperations(oper.getRole()));
            }
            tradeRoleOperations.operations.add(oper);
        }
    }

    /**
     * 根据数据库可执行操作记录初始化
     */
    public final static void init(List<WyhOrderOperation> allOperations) {
        Map<WyhJobOrderStatus, List<WyhOrderOperation>> operationsGroupByStatus = new HashMap<>();
        List<WyhOrderOperation> operList;

        for (WyhOrderOperation oper : allOperations) {
            assert (oper.getOrderStatus() != null);
            operList = operationsGroupByStatus.get(oper.getOrderStatus());
            if (operList == null) {
                operationsGroupByStatus.put(oper.getOrderStatus(), operList = new ArrayList<>());
            }
            operList.add(oper);
        }

        for (Map.Entry<WyhJobOrderStatus, List<WyhOrderOperation>> entry : operationsGroupByStatus.entrySet()) {
            WyhJobOrderStatus status = entry.getKey();
            List<WyhOrderOperation> statusOperList = entry.getValue();

            // With assertions off, a null order status would reach here as a null key and throw
            // NullPointerException.
            status.build(statusOperList);
        }
    }

}
