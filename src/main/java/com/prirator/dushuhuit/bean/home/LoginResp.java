/*
 * A BaseResp subtype adding no fields or methods of its own.
 */
package com.prirator.dushuhuit.bean.home;

import com.prirator.dushuhuit.bean.BaseResp;

public class LoginResp extends BaseResp {
}
