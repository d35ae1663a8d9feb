/*
 * Turns the user block of a response into an account result that holds the company and project
 * names.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.AccountInfoResult;

/**
 * Description: 账户信息结果解析 <br>
 */
public class AccountInfoParser extends AbstractCommParser {
    @Override
    public AbstractCommResult parsePB2Result(FangDianTongProtoc.FangDianTongPb pb) {
        AccountInfoResult result = new AccountInfoResult();
        // pb is read without a null check; only the two name fields are copied and the rest of the
        // user message is dropped.
        FangDianTongProtoc.FangDianTongPb.User user = pb.getUser();
        result.companyName = user.getCompanyName();
        result.projectName = user.getProjectName();
        return result;
    }
}
