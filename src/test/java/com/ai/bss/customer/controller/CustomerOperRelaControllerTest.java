/*
 * Exercises the customer–operator link endpoints over HTTP, using the post and get helpers of
 * ServiceTestBase: links are created, checked for required fields, deleted, queried with filters
 * and listed by operator. Each test builds its own links with link and reads IDs back from the
 * JSON data node. The count checks expect the link table to hold only the rows the test itself
 * created.
 */
package com.ai.bss.customer.controller;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ai.bss.customer.ServiceTestBase;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;

public class CustomerOperRelaControllerTest extends ServiceTestBase {

    /**
     * Posts a JSON body with both IDs and returns the custOperRelId that the response's data node
     * carries. Callers pass it on to delete or compare it with query results.
     */
    private long link(long operatorId, long custId) throws Exception {
        return post("/createCustOperRela", "{\"operatorId\":" + operatorId + ",\"custId\":" + custId + "}")
                .get("data").get("custOperRelId").asLong();
    }

    private JsonNode query(String businessParams) throws Exception {
        // businessParams is spliced in as raw JSON, either an object or the literal null. It is
        // wrapped into a request for the first page of ten rows, and the data node is returned.
        return post("/queryCustOperRela", "{\"pageNumber\":1,\"pageSize\":10,\"businessParams\":" + businessParams + "}")
                .get("data");
    }

    @Test
    public void createAndDeleteCustOperRelaWithTheirChecks() throws Exception {
        long id = link(7, 1);
        assertEquals(1, count("customer_oper_rela where operator_id = 7 and cust_id = 1"));
        // Leaving out either ID is answered with a message of its own instead of a created row.
        assertEquals("操作员ID不能为空", post("/createCustOperRela", "{\"custId\":1}").get("message").asText());
        assertEquals("客户ID不能为空", post("/createCustOperRela", "{\"operatorId\":7}").get("message").asText());

        assertTrue(get("/deleteCustOperRela?custOperRelId=" + id).get("success").asBoolean());
        assertEquals(0, count("customer_oper_rela"));
        // Calling delete without the ID parameter yields a message rather than removing anything.
        assertEquals("客户操作员关系ID不能为空", get("/deleteCustOperRela").get("message").asText());
    }

    @Test
    public void queryCustOperRelaFiltersByCustomerAndOperator() throws Exception {
        long first = link(7, 1);
        long second = link(8, 2);
        long third = link(7, 2);

        // The links are (7,1), (8,2) and (7,2) in creation order. Customer 2 therefore selects the
        // second and third, in that order.
        assertEquals(asList(second, third), ids(query("{\"customerId\":2}"), "custOperRelId"));
        assertEquals(asList(first, third), ids(query("{\"operatorId\":7}"), "custOperRelId"));
        assertEquals(singletonList(third), ids(query("{\"customerId\":2,\"operatorId\":7}"), "custOperRelId"));
        // A null businessParams applies no filter, so all three links come back.
        assertEquals(asList(first, second, third), ids(query("null"), "custOperRelId"));
    }

    @Test
    public void queyRelatdCustomerOperatorGivesEachOperatorOnce() throws Exception {
        link(7, 1);
        link(8, 2);
        link(7, 2);

        JsonNode operators = post("/queyRelatdCustomerOperator", "").get("data");

        // Operator 7 holds two links but appears once, and the data node serialises as a plain
        // array of operator IDs.
        assertEquals("[7,8]", operators.toString());
    }
}
