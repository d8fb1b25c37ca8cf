/*
 * Checks CustomerService's session-based authority rules and its customer lookups. session and
 * endSession set or clear the organisation type and ID that the service reads. A CUSTOMER_ORG
 * session is matched to customers by their organisation and sees each one's subtree, while an
 * INDUSTRY_ORG session is matched to industries by organisation. Refusals arrive as BaseException
 * and are checked by message through assertRefused.
 */
package com.ai.bss.customer.service;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ai.abc.exception.BaseException;
import com.ai.bss.business.dto.customer.QueryLayerCustomerRespDto;
import com.ai.bss.customer.ServiceTestBase;
import com.ai.bss.customer.model.Customer;
import com.ai.bss.industry.model.Industry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class CustomerServiceTest extends ServiceTestBase {

    @Autowired
    private CustomerService customerService;

    /**
     * These helpers map results to ID lists in the order returned, so the assertions fix ordering
     * as well as content.
     */
    private static List<Long> customerIds(List<Customer> customers) {
        List<Long> ids = new ArrayList<>();
        customers.forEach(customer -> ids.add(customer.getCustomerId()));
        return ids;
    }

    private static List<Long> industryIds(List<Industry> industries) {
        List<Long> ids = new ArrayList<>();
        industries.forEach(industry -> ids.add(industry.getIndustryId()));
        return ids;
    }

    /**
     * parents picks parentId instead of customerId, showing how each layer entry points to the one
     * above it.
     */
    private static List<Long> layerIds(List<QueryLayerCustomerRespDto> layer, boolean parents) {
        List<Long> ids = new ArrayList<>();
        layer.forEach(customer -> ids.add(parents ? customer.getParentId() : customer.getCustomerId()));
        return ids;
    }

    /**
     * Passes only when the call throws BaseException with exactly this message. A call that
     * returns normally fails the test, and any other exception type propagates.
     */
    private void assertRefused(String message, Runnable call) {
        try {
            call.run();
            fail("no exception");
        } catch (BaseException ex) {
            assertEquals(message, ex.getMessage());
        }
    }

    @Test
    public void authorityChecksAndListsForTheSession() throws Exception {
        // Industry X belongs to organisation 600. The root customer carries it as its industry
        // string, and only the child is linked to operator 7.
        long x = addIndustry("X", 600);
        long root = addCustomer("Root", 100, null, String.valueOf(x));
        long child = addCustomer("Child", 101, root, null);
        long other = addCustomer("Other", 103, null, null);
        jdbc.update("insert into customer_oper_rela (operator_id, cust_id) values (7, ?)", child);

        // Organisation 100 owns the root, so root and child are allowed, while other, under
        // organisation 103, is refused.
        session("CUSTOMER_ORG", 100);
        customerService.checkCustAuth(asList(root, child));
        assertRefused("没有该客户的查询权限", () -> customerService.checkCustAuth(singletonList(other)));
        assertEquals(singletonList(x), industryIds(customerService.findAuthIndustry()));
        assertEquals(asList(root, child), customerIds(customerService.findTopCustomerByAuth()));
        assertEquals(asList(root, child), layerIds(customerService.getCustomerListByOp(), false));
        // Only the child has an operator link, and it is the one ID returned.
        assertEquals(singletonList(child), customerService.getCustByStaffId());
        // Organisation 101 owns only the child, whose parent lies outside its view.
        session("CUSTOMER_ORG", 101);
        customerService.checkCustAuth(singletonList(child));
        customerService.getCustomerListByOp();
        customerService.findTopCustomerByAuth();
        // the root's parent is cleared for the answers only
        assertEquals(1, count("customer where parent_id = ?", root));

        // Without a session, every check refuses or returns empty, and getCustByStaffId returns
        // null rather than an empty list.
        endSession();
        assertRefused("没有该客户的查询权限", () -> customerService.checkCustAuth(singletonList(root)));
        assertEquals(emptyList(), customerService.checkIndustryAuth(singletonList(x)));
        assertEquals(emptyList(), customerService.findAuthIndustry());
        assertEquals(emptyList(), customerService.findTopCustomerByAuth());
        assertNull(customerService.getCustByStaffId());
    }

    @Test
    public void subtreeHoldsOnlyThePathsBelowTheCustomer() throws Exception {
        // customer 50 of another organisation: its path starts with the root's ID
        jdbc.update("insert into customer (customer_id, customer_name, id_full_path, target_org_id)"
                + " values (5, 'Root', '5', 100), (50, 'Other', '50', 999)");
        // Rows 5 and 50 are inserted by hand so that their id_full_path values are "5" and "50".
        // The assertions below require 50 to stay outside the subtree of 5.
        long root = 5;
        long child = addCustomer("Child", 101, root, null);
        long other = 50;

        // Organisation 100 sees only 5 and its child. Customer 50 is refused, and the layer list
        // from 5 also stops at the child.
        session("CUSTOMER_ORG", 100);
        assertEquals(asList(root, child), layerIds(customerService.getCustomerListByOp(), false));
        assertRefused("没有该客户的查询权限", () -> customerService.checkCustAuth(singletonList(other)));
        assertEquals(asList(root, child), layerIds(customerService.queryLayerCustomerRelByList(singletonList(root)), false));
    }

    @Test
    public void checkIndustryAuthKeepsToTheOrganisationsIndustries() throws Exception {
        // X and Y belong to organisation 600 and Z to 700. Only X is attached to a customer, Root,
        // in organisation 100.
        long x = addIndustry("X", 600);
        long y = addIndustry("Y", 600);
        long z = addIndustry("Z", 700);
        addCustomer("Root", 100, null, String.valueOf(x));
        String refused = "操作员对应组织没有该行业云的查询权限，请先关联组织对应的行业云";

        session("CUSTOMER_ORG", 100);
        // For a customer organisation, a requested industry must be one its customers carry, so X
        // passes and Z is refused. An organisation with no customers gets an empty list instead of
        // a refusal.
        assertEquals(singletonList(x), customerService.checkIndustryAuth(singletonList(x)));
        assertRefused(refused, () -> customerService.checkIndustryAuth(singletonList(z)));
        session("CUSTOMER_ORG", 999);
        assertEquals(emptyList(), customerService.checkIndustryAuth(singletonList(x)));

        session("INDUSTRY_ORG", 600);
        // For an industry organisation, null asks for all of its industries, X and Y in creation
        // order, and a named industry must belong to it. An industry organisation with no
        // industries is refused with a separate message.
        assertEquals(asList(x, y), customerService.checkIndustryAuth(null));
        assertEquals(singletonList(y), customerService.checkIndustryAuth(singletonList(y)));
        assertRefused(refused, () -> customerService.checkIndustryAuth(singletonList(z)));
        session("INDUSTRY_ORG", 999);
        assertRefused("操作员对应组织没有行业云的查询权限，请先关联组织对应的行业云",
                () -> customerService.checkIndustryAuth(null));
    }

    @Test
    public void lookupsByIdNameOriginalIdLayersAndIndustryType() throws Exception {
        long root = addCustomer("Root", 100, null, null);
        long child = addCustomer("Child", 101, root, null);
        long grandchild = addCustomer("Grandchild", 102, child, null);
        addCustomer("Other", 103, null, null);
        // Two spec rows share value E. The expected name is the one under spec 202006, so the
        // lookup narrows by spec as well as value.
        jdbc.update("insert into characteristic_spec_value (spec_id, value, name) values"
                + " (202006, 'E', 'Energy industry'), (202007, 'E', 'Other spec')");

        assertEquals("Child", customerService.queryCustomerInfoByCustomerId(child).getCustomerName());
        assertEquals("Root", customerService.queryCustomerNameByCustomerId(root));
        // Child is found under original ID "EC-Child", while an unknown original ID returns null.
        assertEquals(Long.valueOf(child), customerService.queryCustomerByOriginalCustId("EC-Child").getCustomerId());
        assertNull(customerService.queryCustomerByOriginalCustId("EC-None"));
        assertEquals(asList(child, grandchild), layerIds(customerService.queryLayerCustomerRelByList(singletonList(child)), false));
        // Asking for root and child gives one list of the whole tree with no duplicates. Each
        // entry carries its parent's ID, which is null for the root.
        List<QueryLayerCustomerRespDto> tree = customerService.queryLayerCustomerRelByFunc(asList(root, child));
        assertEquals(asList(root, child, grandchild), layerIds(tree, false));
        assertEquals(asList(null, root, child), layerIds(tree, true));
        assertEquals("Energy industry", customerService.queryIndustryTypeName("E").getName());
    }
}
