/*
 * Drives CustIndustryRelService directly with entities built by link. It covers saving, lookup by
 * customer and by industry, deletion by relation ID and by customer, and collecting customer IDs
 * across several industries.
 */
package com.ai.bss.customer.service;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ai.bss.customer.ServiceTestBase;
import com.ai.bss.customer.model.CustomerIndustryRela;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class CustIndustryRelServiceTest extends ServiceTestBase {

    @Autowired
    private CustIndustryRelService custIndustryRelService;

    /**
     * Returns the saved entity so the test can read the relId the service assigned to it.
     */
    private CustomerIndustryRela link(long custId, long industryId) {
        CustomerIndustryRela relation = new CustomerIndustryRela();
        relation.setCustId(custId);
        relation.setIndustryId(industryId);
        return custIndustryRelService.saveCustomerIndustryRelation(relation);
    }

    @Test
    public void linksAreSavedFoundAndDeleted() {
        CustomerIndustryRela first = link(1, 10);
        link(2, 10);
        link(2, 11);

        // Customer 2 is linked to industries 10 and 11, and industry 10 to customers 1 and 2.
        assertEquals(2, custIndustryRelService.findCustomerIndustryRelationByCustId(2L).size());
        assertEquals(2, custIndustryRelService.findCustomerIndustryRelationByIndustryId(10L).size());
        custIndustryRelService.deleteCustomerIndustryRelationByRelId(first.getRelId());
        // Removing the (1,10) link leaves the two links of customer 2, which the delete by
        // customer ID then removes together.
        assertEquals(2, count("customer_industry_rela"));
        custIndustryRelService.deleteCustomerIndustryRelationByCustId(2L);
        assertEquals(0, count("customer_industry_rela"));
    }

    @Test
    public void findCustIdByIndustryIdsGivesOneIdPerLinkOrNull() {
        link(1, 10);
        link(2, 10);
        link(2, 11);
        link(3, 12);

        // Industries 10 and 11 match three links, so customer 2 appears twice: one ID per link,
        // with no de-duplication. Industry 12 is not asked for.
        assertEquals(asList(1L, 2L, 2L), custIndustryRelService.findCustIdByIndustryIds(asList(10L, 11L)));
        // With no matching link the result is null, not an empty list.
        assertNull(custIndustryRelService.findCustIdByIndustryIds(singletonList(99L)));
    }
}
