/*
 * End-to-end checks of the industry endpoints. They cover which industries each session org type
 * may list, and how the paged search counts its matches, slices one page and filters by name.
 */
package com.ai.bss.customer.controller;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;

import com.ai.bss.customer.ServiceTestBase;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;

public class CustIndustryControllerTest extends ServiceTestBase {

    @Test
    public void findIndustryGivesTheIndustriesTheSessionMaySee() throws Exception {
        // Energy belongs to organisation 500, while Transport and Retail belong to 600.
        long energy = addIndustry("Energy", 500);
        long transport = addIndustry("Transport", 600);
        long retail = addIndustry("Retail", 600);
        // Customer Acme of organisation 100 is linked to Energy and Retail only.
        addCustomer("Acme", 100, null, energy + ";" + retail);

        // The platform session sees all three industries in ID order.
        assertEquals(asList(energy, transport, retail), ids(post("/cmp/findIndustry", "").get("data"), "industryId"));
        // A CUSTOMER_ORG session for 100 sees only the industries linked to that customer.
        assertEquals(asList(energy, retail),
                ids(post("/cmp/findIndustry", "", "CUSTOMER_ORG", 100).get("data"), "industryId"));
        // An INDUSTRY_ORG session for 600 sees the industries owned by 600.
        assertEquals(asList(transport, retail),
                ids(post("/cmp/findIndustry", "", "INDUSTRY_ORG", 600).get("data"), "industryId"));
        // Without session headers the list is empty, not an error.
        assertEquals(emptyList(), ids(post("/cmp/findIndustry", "", null, null).get("data"), "industryId"));
    }

    @Test
    public void findIndustryForPageGivesOnePageOfMatchesWithTotal() throws Exception {
        addIndustry("Energy", 500);
        long transport = addIndustry("Transport", 500);
        long retail = addIndustry("Retail", 500);

        // Page 2 of size 2 over three matches is expected to hold only the third, Retail, while
        // the total still counts all 3.
        JsonNode second = post("/cmp/findIndustryForPage", "{\"pageNumber\":2,\"pageSize\":2,\"businessParams\":{}}");
        assertEquals(3, second.get("total").asLong());
        assertEquals(singletonList(retail), ids(second.get("data"), "industryId"));

        // port is a substring of Transport alone, so the total is 1.
        JsonNode named = post("/cmp/findIndustryForPage", "{\"pageNumber\":1,\"pageSize\":2,\"businessParams\":{\"name\":\"port\"}}");
        assertEquals(1, named.get("total").asLong());
        assertEquals(singletonList(transport), ids(named.get("data"), "industryId"));

        // No session and no businessParams gives a total of 0.
        JsonNode none = post("/cmp/findIndustryForPage", "{\"pageNumber\":1,\"pageSize\":2}", null, null);
        assertEquals(0, none.get("total").asLong());
    }
}
