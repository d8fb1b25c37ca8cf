/*
 * Chooses which CustomerAuthService implementation serves the current request, based on the org
 * type held in the session. The three candidates are injected by bean name and are optional, so
 * any of them can be null when its bean is absent.
 */
package com.ai.bss.customer.service.impl;

import com.ai.bss.customer.service.CustomerAuthService;
import com.ai.bss.infrastructure.util.CommonUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Configuration;

@Configuration
public class CustomerAuthFactory {

    private static final Logger log = LoggerFactory.getLogger(CustomerAuthFactory.class);

    @Autowired(required = false)
    @Qualifier("ecCustAuthServiceImpl")
    private CustomerAuthService ecCustAuthServiceImpl;//EC系统权限查询

    @Autowired(required = false)
    @Qualifier("industryCustAuthServiceImpl")
    private CustomerAuthService industryCustAuthServiceImpl;//行业定制端权限查询

    @Autowired(required = false)
    @Qualifier("jcptCustAuthServiceImpl")
    private CustomerAuthService jcptCustAuthServiceImpl;//集团定制端权限查询


    /**
     * Matches the org type exactly. Any other value, including null, gives null, and so does a
     * matched type whose bean is absent, so callers must handle a null result as
     * CustIndustryRelServiceImp does.
     */
    public CustomerAuthService getCustomerAuth(){
        String sessionOrgType = CommonUtils.getOrgType();
        log.debug("getCustomerAuth sessionOrgType: " + sessionOrgType);
        if ("INDUSTRY_ORG".equals(sessionOrgType)) {//行业定制端权限查询
            return industryCustAuthServiceImpl;
        } else if ("CUSTOMER_ORG".equals(sessionOrgType)) {//EC系统权限查询
            return ecCustAuthServiceImpl;
        } else if ("PLATFORM_ORG".equals(sessionOrgType)) {//集团定制端权限查询
            return jcptCustAuthServiceImpl;
        } else {
            return null;
        }
    }

}
