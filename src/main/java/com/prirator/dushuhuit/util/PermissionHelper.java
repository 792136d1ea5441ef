package com.prirator.dushuhuit.util;

/**
 * 权限帮助类：HomeActivity 只声明了它的字段，运行时权限的申请由 {@link PermissionsUtils} 完成
 */
public class PermissionHelper {
}
