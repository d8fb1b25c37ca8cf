/*
 * Checks the parent links that CustomerReationService keeps in customer_relation, where
 * customer_id is the parent and rel_customer_id the child. The customers come from addCustomer,
 * whose third argument names the parent.
 */
package com.ai.bss.customer.service;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.ai.bss.customer.ServiceTestBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class CustomerReationServiceTest extends ServiceTestBase {

    @Autowired
    private CustomerReationService customerReationService;

    /**
     * Reads the parents of one customer straight from the table, so the assertions see exactly
     * what the service stored.
     */
    private List<Long> parentsOf(long customerId) {
        return jdbc.queryForList("select customer_id from customer_relation where rel_customer_id = ?", Long.class,
                customerId);
    }

    @Test
    public void updateCustomerReationMovesOrCreatesTheParentLink() throws Exception {
        long a = addCustomer("A", 100, null, null);
        long b = addCustomer("B", 101, null, null);
        long c = addCustomer("C", 102, a, null);
        long d = addCustomer("D", 103, null, null);

        // C already has parent A, so its link moves to B; D has none, so a link to A is created.
        // Each ends with exactly one parent.
        customerReationService.updateCustomerReation(c, b, null);
        customerReationService.updateCustomerReation(d, a, null);

        assertEquals(asList(b), parentsOf(c));
        assertEquals(asList(a), parentsOf(d));
    }

    @Test
    public void deleteCustomerReationByRelCustIdDetachesFromTheParent() throws Exception {
        long a = addCustomer("A", 100, null, null);
        long b = addCustomer("B", 101, a, null);
        long c = addCustomer("C", 102, b, null);

        // Only B's own link to its parent goes; the link from B to its child C stays.
        customerReationService.deleteCustomerReationByRelCustId(b);

        assertEquals(new ArrayList<Long>(), parentsOf(b));
        assertEquals(asList(b), parentsOf(c));
    }

    @Test
    public void findRootCustomerGivesTheCustomersWithoutParent() throws Exception {
        long root = addCustomer("Root", 100, null, null);
        addCustomer("Child", 101, root, null);
        long other = addCustomer("Other", 102, null, null);

        List<Long> roots = new ArrayList<>();
        customerReationService.findRootCustomer().forEach(customer -> roots.add(customer.getCustomerId()));

        // Child has a parent and is left out, and the roots come back in creation order.
        assertEquals(asList(root, other), roots);
    }
}
