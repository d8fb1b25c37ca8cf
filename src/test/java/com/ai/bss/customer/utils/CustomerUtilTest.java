/*
 * Tests CustomerUtil's static helpers: getOperatorName against a local HTTP server that plays the
 * staff service, plus the in-memory checks on parent IDs and repeated customers. The server
 * records the last request body in received and replies with whatever answer holds, so each test
 * sets answer before calling.
 */
package com.ai.bss.customer.utils;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ai.bss.customer.model.Customer;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.util.StreamUtils;

public class CustomerUtilTest {

    private HttpServer staffService;

    private String url;

    private String received;

    private String answer;

    @Before
    public void startStaffService() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into url after start.
        staffService = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        staffService.createContext("/staff", exchange -> {
            // The body is stored before replying so the test can check what was sent once the call
            // returns.
            received = StreamUtils.copyToString(exchange.getRequestBody(), StandardCharsets.UTF_8);
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        staffService.start();
        url = "http://127.0.0.1:" + staffService.getAddress().getPort() + "/staff";
    }

    @After
    public void stopStaffService() {
        // Stops immediately so each test's server and port are released before the next one
        // starts.
        staffService.stop(0);
    }

    /**
     * Sets only the fields the helpers read: the customer's ID and its parent ID.
     */
    private static Customer customer(Long customerId, Long parentId) {
        Customer customer = new Customer(customerId);
        customer.setParentId(parentId);
        return customer;
    }

    @Test
    public void getOperatorNameReadsTheStaffNameOfTheAnswer() throws Exception {
        answer = "{\"code\":0,\"data\":{\"staffName\":\"Tom\",\"staffId\":\"5\"}}";

        assertEquals("Tom", CustomerUtil.getOperatorName(url, 5L));
        // The request is a form field named params holding a small JSON object with the staff ID
        // as a string, URL-encoded, including its trailing newline.
        assertEquals("params=" + URLEncoder.encode("{ \"staffId\":\"5\"}\n", "UTF-8"), received);
    }

    @Test
    public void getOperatorNameIsEmptyWithoutAQuotedStaffName() {
        // No data, a null name and an empty reply all give an empty string rather than null or an
        // exception.
        for (String without : new String[] {"{\"code\":0,\"data\":{}}", "{\"staffName\":null}", ""}) {
            answer = without;
            assertEquals("", CustomerUtil.getOperatorName(url, 5L));
        }
    }

    @Test
    public void checkParentIdExistClearsParentsOutsideTheList() {
        // Customer 1 points to 9, which is not in the list, so its parent is cleared. Customer 2
        // points to 1, which is in the list, so it keeps its parent.
        List<Customer> customers = asList(customer(1L, 9L), customer(2L, 1L), customer(4L, null));

        CustomerUtil.checkParentIdExist(customers);

        assertNull(customers.get(0).getParentId());
        assertEquals(Long.valueOf(1), customers.get(1).getParentId());
    }

    @Test
    public void checkRepeatCustomerIsFalseForAnIdInTheList() {
        List<Customer> customers = asList(customer(null, null), customer(2L, null));

        // false means the ID is already in the list. An entry with a null ID is passed over
        // without error, and a null list counts as no repeat.
        assertFalse(CustomerUtil.checkRepeatCustomer(customer(2L, null), customers));
        assertTrue(CustomerUtil.checkRepeatCustomer(customer(3L, null), customers));
        assertTrue(CustomerUtil.checkRepeatCustomer(customer(3L, null), null));
    }
}
