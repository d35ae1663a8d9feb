/*
 * Fills a RegisterResult with the token, user id and role from a response message, and delegates
 * the user details to a new User2Parser reading the same message. A null message leaves all of
 * them unset.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.RegisterResult;
import com.quavanor.mobile.fdt.pojos.result.User2Result;

public class RegisterParser extends AbstractCommParser {

    @Override
    public AbstractCommResult parsePB2Result(FangDianTongPb pb) {
        RegisterResult result= new RegisterResult();
        if (null != pb) {
            result.token = pb.getToken();
            result.userId = pb.getUserId();
            User2Parser parser = new User2Parser();
            // The cast requires User2Parser to return a User2Result.
            result.user = (User2Result)parser.parsePB2Result(pb);
            result.role = pb.getRole();
        }
        return result;
    }

}
