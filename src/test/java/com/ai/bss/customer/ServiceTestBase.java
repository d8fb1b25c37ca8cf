/*
 * Shared base for tests that boot the full Spring context and drive it through MockMvc. Each test
 * starts on emptied tables and ends with the thread's session cleared, so neither rows nor an org
 * type carry over into the next test. The helpers split into two kinds: some send JSON requests
 * with session headers and parse the reply into a JsonNode, while others write and read rows
 * directly through JdbcTemplate to set up or check data the endpoints do not expose.
 */
package com.ai.bss.customer;

import com.ai.abc.core.session.SessionManager;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * The whole service against the database customer_test, emptied before each test. Requests go
 * through the web layer with the session headers of the sign-in stand-in.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(properties = "spring.datasource.url=jdbc:mariadb://127.0.0.1:3306/customer_test?createDatabaseIfNotExist=true")
@AutoConfigureMockMvc
public abstract class ServiceTestBase {

    /**
     * Org type used by the default post and get helpers, always with organisation ID 1; the tests
     * expect a session of this type to see every record.
     */
    protected static final String PLATFORM = "PLATFORM_ORG";

    /** Relations before the customers they refer to. */
    private static final String[] TABLES = {"business_interaction_item", "characteristic_spec_value", "city",
            "customer_relation", "customer", "customer_industry_rela", "customer_oper_rela", "import_log",
            "import_log_detail", "industry", "province", "subscriber"};

    @Autowired
    protected MockMvc mvc;

    @Autowired
    protected JdbcTemplate jdbc;

    protected final ObjectMapper mapper = new ObjectMapper();

    @Before
    public void emptyTables() {
        // Runs one delete per table in the order of TABLES, so a table that exists in the schema
        // but is not listed here keeps its rows between tests.
        for (String table : TABLES) {
            jdbc.execute("delete from " + table);
        }
    }

    @After
    public void endSession() {
        // Clears any session that session() put on this thread, so a later test on the same thread
        // starts without one.
        SessionManager.getInstance().removeSession();
    }

    /** Sets the session of the current thread, for calls of the service beans. */
    protected void session(String orgType, Object organizationId) {
        // The operator ID is fixed at 7, matching the operatorId header that call sends, and the
        // organisation ID is turned into a string whatever its type.
        SessionManager.getInstance().setSession(new SessionManager.Session(
                new SessionManager.SessionContext("7", String.valueOf(organizationId), orgType)));
    }

    /** Sends the request with the given session headers (none when orgType is null). */
    protected JsonNode call(MockHttpServletRequestBuilder request, String orgType, Object organizationId)
            throws Exception {
        // A null orgType sends no session headers at all, which is how the tests check what a
        // request without a session gets back.
        if (orgType != null) {
            request.header("operatorId", "7").header("organizationId", organizationId).header("orgType", orgType);
        }
        String body = mvc.perform(request).andReturn().getResponse().getContentAsString();
        // An empty body gives null, so a caller that chains get(...) on the result fails with
        // NullPointerException.
        return body.isEmpty() ? null : mapper.readTree(body);
    }

    protected JsonNode post(String url, String json) throws Exception {
        // Uses the PLATFORM session for organisation 1.
        return post(url, json, PLATFORM, 1);
    }

    protected JsonNode post(String url, String json, String orgType, Object organizationId) throws Exception {
        return call(MockMvcRequestBuilders.post(url).contentType(MediaType.APPLICATION_JSON).content(json), orgType, organizationId);
    }

    protected JsonNode get(String url) throws Exception {
        return call(MockMvcRequestBuilders.get(url), PLATFORM, 1);
    }

    /** Adds a customer through /cmp/addCustomer and returns its ID. */
    protected long addCustomer(String name, long targetOrgId, Long parentId, String industryIds) throws Exception {
        // Builds the JSON by concatenation. orginalCustId becomes EC- plus the name, province 11
        // and city 1101 are fixed, and parentId and industryIds are left out when null.
        // industryIds is a semicolon-separated string such as 3;5.
        JsonNode result = post("/cmp/addCustomer", "{\"orginalCustId\":\"EC-" + name + "\",\"customerName\":\"" + name
                + "\",\"vipFlag\":\"1\",\"province\":11,\"city\":1101,\"targetOrgId\":" + targetOrgId
                + (parentId == null ? "" : ",\"parentId\":" + parentId)
                + (industryIds == null ? "" : ",\"industryIds\":\"" + industryIds + "\"") + "}");
        // A refused add has no customerId under data, so this call fails instead of returning an
        // ID.
        return result.get("data").get("customerId").asLong();
    }

    protected long addIndustry(String name, long targetOrgId) {
        jdbc.update("insert into industry (name, target_org_id) values (?, ?)", name, targetOrgId);
        // Takes max(industry_id) as the new row's ID, which holds because tests insert one row at
        // a time on a single thread into tables emptied beforehand.
        return jdbc.queryForObject("select max(industry_id) from industry", Long.class);
    }

    protected int count(String tableAndCondition, Object... values) {
        // tableAndCondition is pasted after from, so callers pass either a bare table or a table
        // with a where clause, and values fill its placeholders in order.
        return jdbc.queryForObject("select count(*) from " + tableAndCondition, Integer.class, values);
    }

    /** The values of one field over the elements of a JSON array. */
    protected static List<Long> ids(JsonNode array, String field) {
        List<Long> ids = new ArrayList<>();
        // Keeps the array's order; an element without the field makes get return null and asLong
        // throw.
        array.forEach(element -> ids.add(element.get(field).asLong()));
        return ids;
    }
}
