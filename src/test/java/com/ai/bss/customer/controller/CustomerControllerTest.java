/*
 * End-to-end checks of the customer endpoints. They cover adding, updating and deleting customers
 * along with their parent relation, ID path, industry links and log rows, and the messages
 * returned when a change is refused. They also cover paged and filtered queries, what each session
 * org type may see, and branch and relation queries. Each test builds customers through the add
 * endpoint, then sets or reads columns such as create_date and id_full_path directly with SQL
 * where no endpoint gives them.
 */
package com.ai.bss.customer.controller;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ai.bss.customer.ServiceTestBase;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

public class CustomerControllerTest extends ServiceTestBase {

    /**
     * A valid add payload whose organisation 200, external ID and name clash with nothing the
     * refusal test creates, so each case there fails only on the field it changes.
     */
    private static final String NEW_CUSTOMER = "{\"orginalCustId\":\"EC-New\",\"customerName\":\"New\",\"vipFlag\":\"1\","
            + "\"province\":11,\"city\":1101,\"targetOrgId\":200}";

    /**
     * id_full_path holds ancestor IDs joined by underscores, from the root down to the customer
     * itself.
     */
    private String pathOf(long customerId) {
        return jdbc.queryForObject("select id_full_path from customer where customer_id = ?", String.class, customerId);
    }

    /**
     * Overwrites create_date so ordering and date filters work on fixed, distinct values rather
     * than on insertion times.
     */
    private void created(long customerId, String date) {
        jdbc.update("update customer set create_date = ? where customer_id = ?", date, customerId);
    }

    /**
     * customer_relation stores the parent in customer_id and the child in rel_customer_id;
     * queryForObject throws unless exactly one row matches.
     */
    private Long parentRelationOf(long customerId) {
        return jdbc.queryForObject("select customer_id from customer_relation where rel_customer_id = ?", Long.class,
                customerId);
    }

    /**
     * Returns the IDs of the customer's direct children, as given by the branch endpoint under the
     * platform session.
     */
    private List<Long> branchesOf(long customerId) throws Exception {
        return ids(get("/cmp/queryBranchCustomer?customerId=" + customerId).get("data"), "customerId");
    }

    /**
     * This path has no /cmp prefix, unlike the other endpoints, and the helper returns only the
     * data node of the reply.
     */
    private JsonNode layer(String query, String orgType, Object organizationId) throws Exception {
        return call(MockMvcRequestBuilders.get("/queryCustomerByLayer" + query),
                orgType, organizationId).get("data");
    }

    /**
     * Root is added without a parent, and Child is added under Root with two industries.
     */
    @Test
    public void addCustomerSavesPathParentRelationIndustriesAndLog() throws Exception {
        long energy = addIndustry("Energy", 500);
        long transport = addIndustry("Transport", 500);
        long root = addCustomer("Root", 100, null, null);
        long child = addCustomer("Child", 101, root, energy + ";" + transport);

        // A root's path is just its own ID; for example, root 12 gives 12, and its child 13 gives
        // 12_13.
        assertEquals(String.valueOf(root), pathOf(root));
        assertEquals(root + "_" + child, pathOf(child));
        assertEquals(Long.valueOf(root), parentRelationOf(child));
        // Ordered by industry ID so the comparison does not depend on insertion order.
        assertEquals(asList(energy, transport), jdbc.queryForList(
                "select industry_id from customer_industry_rela where cust_id = ? order by industry_id", Long.class, child));
        // Each of the two adds is expected to write one log row of action type 1.
        assertEquals(2, count("business_interaction_item where target_object_action_type = '1'"));
    }

    /**
     * Acme is created first, so its organisation, external ID and name are already taken.
     */
    @Test
    public void addCustomerRefusesMissingFieldsDuplicatesAndCustomerOrgWithoutParent() throws Exception {
        addCustomer("Acme", 100, null, null);
        // Each entry pairs a required field with the message expected when that field is absent.
        String[][] missing = {{"orginalCustId", "外部系统客户ID不能为空"}, {"customerName", "客户名称不能为空"},
                {"vipFlag", "战略客户标识不能为空"}, {"province", "省份不能为空"}, {"city", "市不能为空"},
                {"targetOrgId", "组织不能为空"}};
        for (String[] field : missing) {
            // The template is parsed again for each case, so only one field is missing at a time.
            ObjectNode customer = (ObjectNode) mapper.readTree(NEW_CUSTOMER);
            customer.remove(field[0]);
            assertEquals(field[1], post("/cmp/addCustomer", customer.toString()).get("message").asText());
        }
        // Each entry sets one field to a value Acme already holds and expects the matching
        // duplicate message; the targetOrgId case shows that an organisation already linked to a
        // customer is refused.
        String[][] duplicates = {{"targetOrgId", "100", "组织已被其他客户关联，请选择其他组织"},
                {"orginalCustId", "EC-Acme", "该EC客户ID已存在"}, {"customerName", "Acme", "该EC客户名称已存在"}};
        for (String[] field : duplicates) {
            ObjectNode customer = (ObjectNode) mapper.readTree(NEW_CUSTOMER);
            customer.put(field[0], field[1]);
            assertEquals(field[2], post("/cmp/addCustomer", customer.toString()).get("message").asText());
        }
        // Under a CUSTOMER_ORG session, an add without parentId is refused even though every other
        // field is valid.
        JsonNode result = post("/cmp/addCustomer", NEW_CUSTOMER, "CUSTOMER_ORG", 100);
        assertFalse(result.get("success").asBoolean());
        assertEquals("父客户不能为空", result.get("message").asText());
        // Only Acme remains, so no refused add left a customer row behind.
        assertEquals(1, count("customer"));
    }

    /**
     * Builds the tree A to C to D, plus a separate root B; C starts with the Energy industry.
     */
    @Test
    public void updateCustomerChangesFieldsParentPathIndustriesAndLogs() throws Exception {
        long energy = addIndustry("Energy", 500);
        long transport = addIndustry("Transport", 500);
        long a = addCustomer("A", 100, null, null);
        long b = addCustomer("B", 101, null, null);
        long c = addCustomer("C", 102, a, String.valueOf(energy));
        long d = addCustomer("D", 103, c, null);

        // Moves C under B, renames it to C2 and replaces its industries with Transport alone.
        JsonNode result = post("/cmp/updateCustomer", "{\"customerId\":" + c + ",\"customerName\":\"C2\","
                + "\"targetOrgId\":102,\"parentId\":" + b + ",\"industryIds\":\"" + transport + "\"}");

        assertTrue(result.get("success").asBoolean());
        assertEquals("C2", jdbc.queryForObject("select customer_name from customer where customer_id = ?", String.class, c));
        assertEquals(b + "_" + c, pathOf(c));
        // The move also rewrites the path of the descendant D, not only the path of C.
        assertEquals(b + "_" + c + "_" + d, pathOf(d));
        assertEquals(Long.valueOf(b), parentRelationOf(c));
        assertEquals(singletonList(transport), jdbc.queryForList(
                "select industry_id from customer_industry_rela where cust_id = ?", Long.class, c));
        // queryForMap throws unless exactly one row matches, so the update wrote a single log row
        // of type 2.
        Map<String, Object> log = jdbc.queryForMap(
                "select original_data, current_data from business_interaction_item where target_object_action_type = '2'");
        // original_data holds the customer as JSON before the change, and current_data holds it
        // after.
        assertTrue(log.get("original_data").toString().contains("\"customerName\":\"C\""));
        assertTrue(log.get("current_data").toString().contains("\"customerName\":\"C2\""));

        // An empty industryIds string removes every industry link of C, and C was the only
        // customer with links.
        post("/cmp/updateCustomer", "{\"customerId\":" + c + ",\"targetOrgId\":102,\"industryIds\":\"\"}");
        assertEquals(0, count("customer_industry_rela"));
    }

    /**
     * A holds organisation 100, and B holds organisation 101.
     */
    @Test
    public void updateCustomerRefusesDuplicatesMissingOrganisationAndCustomerOrgWithoutParent() throws Exception {
        addCustomer("A", 100, null, null);
        long b = addCustomer("B", 101, null, null);
        // Each case updates B with one conflicting or missing value: A's external ID, A's name,
        // A's organisation 100, or no targetOrgId at all.
        String[][] cases = {{"\"orginalCustId\":\"EC-A\",\"targetOrgId\":101", "该EC客户ID已存在"},
                {"\"customerName\":\"A\",\"targetOrgId\":101", "该EC客户名称已存在"},
                {"\"targetOrgId\":100", "组织已被其他客户关联，请选择其他组织"},
                {"\"customerName\":\"B2\"", "组织不能为空"}};
        for (String[] update : cases) {
            JsonNode result = post("/cmp/updateCustomer", "{\"customerId\":" + b + "," + update[0] + "}");
            assertEquals(update[1], result.get("message").asText());
        }
        // As with add, a CUSTOMER_ORG session without parentId is refused.
        JsonNode result = post("/cmp/updateCustomer", "{\"customerId\":" + b + ",\"customerName\":\"B2\",\"targetOrgId\":101}",
                "CUSTOMER_ORG", 101);
        assertEquals("父客户不能为空", result.get("message").asText());
        // B keeps its name and no update log row exists, so none of the refused updates changed
        // stored data.
        assertEquals("B", jdbc.queryForObject("select customer_name from customer where customer_id = ?", String.class, b));
        assertEquals(0, count("business_interaction_item where target_object_action_type = '2'"));
    }

    /**
     * Child is a leaf with one industry link and no subscriber.
     */
    @Test
    public void deleteCustomerRemovesCustomerLinksAndLogs() throws Exception {
        long root = addCustomer("Root", 100, null, null);
        long child = addCustomer("Child", 101, root, String.valueOf(addIndustry("Energy", 500)));

        assertTrue(post("/cmp/deleteCustomer", "{\"customerId\":" + child + "}").get("success").asBoolean());

        // The customer row, its parent relation and its industry link are gone, and one log row of
        // type 3 names the deleted ID.
        assertEquals(1, count("customer"));
        assertEquals(0, count("customer_relation"));
        assertEquals(0, count("customer_industry_rela"));
        assertEquals(1, count("business_interaction_item where target_object_action_type = '3' and target_object_id = ?", child));
    }

    /**
     * Root has a child, and the child gets a subscriber row below.
     */
    @Test
    public void deleteCustomerRefusedWithChildOrSubscriberRemovesNothing() throws Exception {
        long root = addCustomer("Root", 100, null, null);
        long child = addCustomer("Child", 101, root, String.valueOf(addIndustry("Energy", 500)));
        // A subscriber row pointing at the child is what blocks the child's delete.
        jdbc.update("insert into subscriber (customer_id) values (?)", child);

        // Root is refused for having a child, and the child is refused for having a subscriber.
        assertEquals("该客户存在子客户，不能删除", post("/cmp/deleteCustomer", "{\"customerId\":" + root + "}").get("message").asText());
        assertEquals("该客户关联了卡，不能删除", post("/cmp/deleteCustomer", "{\"customerId\":" + child + "}").get("message").asText());

        // Every count is unchanged, so both refusals happen before anything is removed or logged.
        assertEquals(2, count("customer"));
        assertEquals(1, count("customer_relation"));
        assertEquals(1, count("customer_industry_rela"));
        assertEquals(0, count("business_interaction_item where target_object_action_type = '3'"));
    }

    /**
     * Child sits under Root and is linked to Energy and Transport.
     */
    @Test
    public void queryCustomerByCustomerIdGivesParentAndIndustries() throws Exception {
        long energy = addIndustry("Energy", 500);
        long transport = addIndustry("Transport", 500);
        long root = addCustomer("Root", 100, null, null);
        long child = addCustomer("Child", 101, root, energy + ";" + transport);

        // The reply is the customer object itself, not wrapped in a data node.
        JsonNode customer = post("/cmp/queryCustomerByCustomerId", "{\"customerId\":" + child + "}");

        assertEquals("Root", customer.get("parentName").asText());
        assertEquals(root, customer.get("parentId").asLong());
        List<String> industries = new ArrayList<>();
        // Each industryList entry carries the industry's name under industryName.
        customer.get("industryList").forEach(industry -> industries.add(industry.get("industryName").asText()));
        assertEquals(asList("Energy", "Transport"), industries);
    }

    @Test
    public void queryCustomerPagesNewestFirstWithTotal() throws Exception {
        long a = addCustomer("Alpha", 100, null, null);
        long b = addCustomer("Beta", 101, null, null);
        long c = addCustomer("Gamma", 102, null, null);
        // Creation dates ascend from a to c, so newest-first order is c, b, a.
        created(a, "2020-01-02 12:00");
        created(b, "2020-01-03 12:00");
        created(c, "2020-01-04 12:00");

        // Page numbers are 1-based: page 1 holds the two newest customers, and page 2 holds the
        // rest.
        JsonNode first = post("/cmp/queryCustomer", "{\"pageNumber\":1,\"pageSize\":2,\"businessParams\":{}}");
        JsonNode second = post("/cmp/queryCustomer", "{\"pageNumber\":2,\"pageSize\":2,\"businessParams\":{}}");

        // The total counts all three customers on every page.
        assertEquals(3, first.get("total").asLong());
        assertEquals(asList(c, b), ids(first.get("data"), "customerId"));
        assertEquals(singletonList(a), ids(second.get("data"), "customerId"));
    }

    @Test
    public void queryCustomerFiltersByDatesIndustryTypeAndSearchText() throws Exception {
        long a = addCustomer("Alpha", 100, null, null);
        long b = addCustomer("Beta", 101, null, null);
        long c = addCustomer("Gamma", 102, null, null);
        created(a, "2020-01-02 12:00");
        created(b, "2020-01-03 12:00");
        created(c, "2020-01-04 12:00");
        // industry_type holds semicolon-separated codes; B gets E and F, and the others get none.
        jdbc.update("update customer set industry_type = 'E;F' where customer_id = ?", b);
        // A start date of 2020-01-04 keeps only C, which was created at noon that day; an end date
        // of 2020-01-03 keeps only A, leaving out B, which was created at noon on that day. The
        // padded search text matches C's external ID EC-Gamma, so the spaces are trimmed and part
        // of the ID is enough.
        String[][] filters = {{"\"startCreateDate\":\"2020-01-04\"", c + ""},
                {"\"endCreateDate\":\"2020-01-03\"", a + ""}, {"\"industryType\":\"F\"", b + ""},
                {"\"searchField\":\" EC-Gam \"", c + ""}};
        for (String[] filter : filters) {
            JsonNode page = post("/cmp/queryCustomer", "{\"pageNumber\":1,\"pageSize\":10,\"businessParams\":{" + filter[0] + "}}");
            // The filter JSON is used as the assertion message, so a failure names the case that
            // broke.
            assertEquals(filter[0], singletonList(Long.valueOf(filter[1])), ids(page.get("data"), "customerId"));
            assertEquals(1, page.get("total").asLong());
        }
    }

    /**
     * The tree runs Root to Child to Grandchild, with Other standing alone.
     */
    @Test
    public void authorityTypesDecideVisibleCustomers() throws Exception {
        // Industry X is owned by organisation 600, and both Child and Grandchild are linked to it.
        long x = addIndustry("X", 600);
        long root = addCustomer("Root", 100, null, null);
        long child = addCustomer("Child", 101, root, String.valueOf(x));
        long grandchild = addCustomer("Grandchild", 102, child, String.valueOf(x));
        addCustomer("Other", 103, null, null);
        String query = "{\"pageNumber\":1,\"pageSize\":10}";

        // The platform session counts all four customers.
        assertEquals(4, post("/cmp/queryCustomer", query, PLATFORM, 1).get("total").asLong());
        // A CUSTOMER_ORG session for 101, Child's organisation, and an INDUSTRY_ORG session for
        // 600, X's owner, are both expected to see Child and its descendant only.
        for (String[] session : new String[][] {{"CUSTOMER_ORG", "101"}, {"INDUSTRY_ORG", "600"}}) {
            JsonNode visible = layer("", session[0], session[1]);
            assertEquals(asList(child, grandchild), ids(visible, "customerId"));
            // the top customer's parent is outside the visible set, so it is not given
            assertTrue(visible.get(0).get("parentId").isNull());
            // Grandchild keeps its parentId, because Child is inside the visible set.
            assertEquals(child, visible.get(1).get("parentId").asLong());
            assertEquals(2, post("/cmp/queryCustomer", query, session[0], session[1]).get("total").asLong());
        }
        // An unknown org type sees nothing through the layer query.
        assertEquals(0, layer("", "OTHER_ORG", 101).size());
        // Without session headers the layer query also gives an empty list.
        assertEquals(0, layer("", null, null).size());
        // Without session headers the paged query counts no customers.
        assertEquals(0, post("/cmp/queryCustomer", query, null, null).get("total").asLong());
    }

    /**
     * Root holds organisation 100, and Child holds organisation 101 under Root.
     */
    @Test
    public void customerOrgReadsLeaveTheTopCustomersParentInTheTable() throws Exception {
        long root = addCustomer("Root", 100, null, null);
        addCustomer("Child", 101, root, null);
        String query = "{\"pageNumber\":1,\"pageSize\":10}";

        // The reply gives Child no parentId, because Root lies outside what organisation 101 may
        // see.
        assertTrue(post("/cmp/queryCustomer", query, "CUSTOMER_ORG", 101).get("data").get(0).get("parentId").isNull());
        // The stored parent_id still points at Root, so the hiding changes only the returned data,
        // not the table.
        assertEquals(1, count("customer where parent_id = ?", root));
        assertTrue(layer("", "CUSTOMER_ORG", 101).get(0).get("parentId").isNull());
        assertEquals(1, count("customer where parent_id = ?", root));
    }

    /**
     * The tree runs Root to Child to Grandchild.
     */
    @Test
    public void queryBranchCustomerGivesDirectChildrenAndNeedsCustomerId() throws Exception {
        long root = addCustomer("Root", 100, null, null);
        long child = addCustomer("Child", 101, root, null);
        addCustomer("Grandchild", 102, child, null);

        // Only the direct child is listed; the grandchild is left out.
        assertEquals(singletonList(child), branchesOf(root));
        // Without customerId the request is refused with success false.
        assertFalse(get("/cmp/queryBranchCustomer").get("success").asBoolean());
    }

    /**
     * The tree has Root over A and B, with A1 under A.
     */
    @Test
    public void queryAllBranchCustomerGivesDescendantsDepthFirst() throws Exception {
        long root = addCustomer("Root", 100, null, null);
        long a = addCustomer("A", 101, root, null);
        long b = addCustomer("B", 102, root, null);
        long a1 = addCustomer("A1", 103, a, null);

        // The reply is the array itself, not wrapped in a data node.
        JsonNode all = post("/cmp/queryAllBranchCustomer?customerId=" + root, "");

        // Depth first: A's subtree, A and then A1, comes before its sibling B.
        assertEquals(asList(a, a1, b), ids(all, "customerId"));
    }

    @Test
    public void queryCustomerByLayerLeavesOutTheGivenCustomer() throws Exception {
        long root = addCustomer("Root", 100, null, null);
        long child = addCustomer("Child", 101, root, null);

        // Platform session, asking for the layer below Root.
        JsonNode layer = layer("?customerId=" + root, PLATFORM, 1);

        // Root itself is left out, and Child keeps parentId pointing at Root.
        assertEquals(singletonList(child), ids(layer, "customerId"));
        assertEquals("Child", layer.get(0).get("customerName").asText());
        assertEquals(root, layer.get(0).get("parentId").asLong());
    }

    /**
     * Three unrelated roots A, B and C.
     */
    @Test
    public void addCustomerReationSavesBothLinksAndDeleteRemovesEach() throws Exception {
        long a = addCustomer("A", 100, null, null);
        long b = addCustomer("B", 101, null, null);
        long c = addCustomer("C", 102, null, null);

        // One call links B under A through belongCustomerId and C under B through
        // branchCustomerId.
        JsonNode added = post("/cmp/addCustomerReation?customerId=" + b + "&belongCustomerId=" + a + "&branchCustomerId=" + c, "");
        // The reply echoes the branch ID and gives the parent's name.
        assertEquals(c, added.get("data").get("branchCustomerId").asLong());
        assertEquals("A", added.get("data").get("belongCustomerName").asText());
        assertEquals(singletonList(b), branchesOf(a));
        assertEquals(singletonList(c), branchesOf(b));

        // Removing the belong link leaves B's own branch link to C in place.
        post("/cmp/deleteCustomerReation?customerId=" + b + "&belongCustomerId=" + a, "");
        assertEquals(emptyList(), branchesOf(a));
        assertEquals(singletonList(c), branchesOf(b));
        post("/cmp/deleteCustomerReation?customerId=" + b + "&branchCustomerId=" + c, "");
        // After both deletes no relation row remains.
        assertEquals(0, count("customer_relation"));
    }

    /**
     * Root has children A and B, and A1 sits under A.
     */
    @Test
    public void queryCustomerReationPagesRelationsOfTheOwner() throws Exception {
        long root = addCustomer("Root", 100, null, null);
        long a = addCustomer("A", 101, root, null);
        long b = addCustomer("B", 102, root, null);
        addCustomer("A1", 103, a, null);

        // Here businessParams is a bare customer ID, not an object.
        JsonNode page = post("/cmp/queryCustomerReation", "{\"pageNumber\":1,\"pageSize\":10,\"businessParams\":" + root + "}");

        // Only Root's two direct relations are counted; A1 hangs under A.
        assertEquals(2, page.get("total").asLong());
        List<Long> children = new ArrayList<>();
        page.get("data").forEach(relation -> children.add(relation.get("relCustomer").get("customerId").asLong()));
        // Compared as sets, since the test asserts no order for the page.
        assertEquals(new HashSet<>(asList(a, b)), new HashSet<>(children));
    }

    /**
     * The tree runs Root to Child to Grandchild.
     */
    @Test
    public void generateIdFullNameRebuildsPathsFromRelations() throws Exception {
        long root = addCustomer("Root", 100, null, null);
        long child = addCustomer("Child", 101, root, null);
        long grandchild = addCustomer("Grandchild", 102, child, null);
        // Every path is wiped and Grandchild's parent_id is set to 0, so only the
        // customer_relation rows can supply the tree.
        jdbc.update("update customer set id_full_path = null");
        jdbc.update("update customer set parent_id = 0 where customer_id = ?", grandchild);

        // Rebuilds paths for all customers from their relations.
        post("/cmp/generateIdFullName", "");

        assertEquals(String.valueOf(root), pathOf(root));
        assertEquals(root + "_" + child, pathOf(child));
        assertEquals(root + "_" + child + "_" + grandchild, pathOf(grandchild));
        // Grandchild's parent_id is restored from the relation rows along with its path.
        assertEquals(Long.valueOf(child), jdbc.queryForObject("select parent_id from customer where customer_id = ?",
                Long.class, grandchild));
    }
}
