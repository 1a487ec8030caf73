package com.vr.heymandi.controller;

import com.vr.heymandi.controller.candidate.Invitation_;
import com.vr.heymandi.controller.conversation.RealmMessage_;
import com.vr.heymandi.fetch.models.ConversationUser_;
import com.vr.heymandi.fetch.models.Conversation_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Builds the ObjectBox model for the four stored entities and hands it to a BoxStoreBuilder.
 * Entity and property names here must stay in step with the generated Conversation_,
 * ConversationUser_, Invitation_ and RealmMessage_ classes registered in builder().
 */
public class MyObjectBox {

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The pair (4, 5053546112156345802L) is the same pair given to RealmMessage's id(...), the
        // highest-numbered of the four entities. Keep both equal when entities change.
        modelBuilder.lastEntityId(4, 5053546112156345802L);
        // The pair (2, 1898539645682126819L) is the one given to RealmMessage's
        // conversationServerId indexId(...). Conversation.id uses (1, ...), so 2 is the higher of the
        // two.
        modelBuilder.lastIndexId(2, 1898539645682126819L);
        modelBuilder.lastRelationId(0, 0);
        // Entities are added in the order of the first number in their id(...) call, 1 to 4.
        buildEntityConversation(modelBuilder);
        buildEntityConversationUser(modelBuilder);
        buildEntityInvitation(modelBuilder);
        buildEntityRealmMessage(modelBuilder);
        return modelBuilder.build();
    }

    private static void buildEntityConversation(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Conversation");
        // The lastPropertyId(...) pair repeats the pair of the highest-numbered property, lastReadTimestamp
        // (27), not the pair of the last property listed. Adding a property means updating both.
        entityBuilder.id(1, 561628883381051389L).lastPropertyId(27, 2359034249566684368L);
        entityBuilder.flags(1);
        entityBuilder.property("_id", 6).id(1, 1541510532893266741L).flags(1);
        entityBuilder.property("id", 5).id(2, 4889432022340710868L).flags(10).indexId(1, 663787586677267319L);
        entityBuilder.property("isClosed", 1).id(3, 7233259659885821547L).flags(2);
        entityBuilder.property("timestamp", 10).id(4, 5622227172847981455L);
        entityBuilder.property("unread", 5).id(5, 3351360615560422813L).flags(2);
        entityBuilder.property("chosenMessage", 9).id(6, 2621187588036012572L);
        entityBuilder.property("invitorMessage", 9).id(7, 2915471085718619272L);
        entityBuilder.property("invitorId", 6).id(8, 7059708860183275853L);
        entityBuilder.property("chosenId", 6).id(9, 4054129703130331911L);
        entityBuilder.property("lastMessageId", 6).id(10, 2390278918400268553L);
        entityBuilder.property("lastFairSwapCountedMessageId", 6).id(11, 2646536963476058257L);
        entityBuilder.property("lastMessageTimestamp", 10).id(12, 6085231522401369406L);
        // Number 27 is listed between 12 and 13. The lastPropertyId(...) pair above follows this number, not
        // the list position.
        entityBuilder.property("lastReadTimestamp", 10).id(27, 2359034249566684368L);
        entityBuilder.property("typedText", 9).id(13, 3495274864400649112L);
        entityBuilder.property("pinnedTime", 10).id(14, 7177982126646877674L);
        entityBuilder.property("isPinned", 1).id(15, 1870199354268439681L).flags(2);
        entityBuilder.property("isSuspectMessageReported", 1).id(16, 1614809290579241822L).flags(2);
        entityBuilder.property("invitationType", 5).id(17, 8969605597314233661L).flags(2);
        entityBuilder.property("fairSwapStatus", 5).id(18, 2645678568035309583L).flags(2);
        entityBuilder.property("fairSwapProgress", 5).id(19, 6012954298359103470L).flags(2);
        entityBuilder.property("shouldShowFairSwapPinMsg", 1).id(20, 1986480694800195658L).flags(2);
        entityBuilder.property("fairSwapMaxProgress", 5).id(21, 1353389787921816466L).flags(2);
        entityBuilder.property("fairSwapUpdateLoadedCount", 5).id(22, 2669868051717799196L).flags(2);
        entityBuilder.property("fairSwapPhotoViewedCount", 5).id(23, 6612425300484393885L).flags(2);
        entityBuilder.property("lastSyncMessageTimestamp", 10).id(24, 8748342946623644337L);
        entityBuilder.property("isFirstEnter", 1).id(25, 8352839287460725952L);
        entityBuilder.property("restFetchedFloorMicros", 6).id(26, 1369913878239858478L).flags(2);
        entityBuilder.entityDone();
    }

    private static void buildEntityConversationUser(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ConversationUser");
        // lastPropertyId(15, ...) repeats the pair of nftProfile, the highest-numbered property.
        entityBuilder.id(2, 1093692868902245331L).lastPropertyId(15, 5647834108632089897L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 7714131902021112874L).flags(1);
        entityBuilder.property("uid", 6).id(2, 6762356549576818955L).flags(2);
        entityBuilder.property("cid", 6).id(3, 6274315056481661223L).flags(2);
        entityBuilder.property("message", 9).id(4, 197524530072857434L);
        entityBuilder.property("timestamp", 10).id(5, 7103036320025166925L);
        entityBuilder.property("premiumType", 5).id(6, 4191699824624972723L).flags(2);
        entityBuilder.property("tags", 9).id(7, 7860615249055933761L).flags(2);
        entityBuilder.property("distance", 5).id(8, 6828119538138815699L).flags(2);
        entityBuilder.property("gender", 5).id(9, 6413071317851437600L).flags(2);
        entityBuilder.property("photoID", 5).id(10, 2359283906372170615L).flags(2);
        entityBuilder.property("photoViewTimeRemaining", 5).id(11, 1164438438519072414L).flags(2);
        entityBuilder.property("isPhotoViewed", 1).id(12, 8512228827919844365L).flags(2);
        entityBuilder.property("address", 9).id(13, 3387516817196526794L);
        entityBuilder.property("ageProfile", 9).id(14, 624695524161349500L);
        entityBuilder.property("nftProfile", 9).id(15, 5647834108632089897L);
        entityBuilder.entityDone();
    }

    private static void buildEntityInvitation(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Invitation");
        // lastPropertyId(17, ...) repeats the pair of isTutorial, the highest-numbered property.
        entityBuilder.id(3, 3987650260950300870L).lastPropertyId(17, 9145450316404558662L);
        entityBuilder.flags(1);
        // "iid" gets flags(129), while the first property of each of the other three entities gets
        // flags(1).
        entityBuilder.property("iid", 6).id(1, 6454179023374809011L).flags(129);
        entityBuilder.property("cid", 6).id(2, 8951137389419841230L).flags(2);
        entityBuilder.property("from", 6).id(3, 2211197299616443331L).flags(2);
        entityBuilder.property("timestamp", 10).id(4, 8094126461607587904L);
        entityBuilder.property("message", 9).id(5, 6456286868566212044L);
        entityBuilder.property("gender", 9).id(6, 4442415558307411795L);
        entityBuilder.property("interest", 9).id(7, 8935115414251888015L);
        entityBuilder.property("location", 9).id(8, 2197338091493899904L);
        entityBuilder.property("distance", 5).id(9, 3513912203182433731L).flags(2);
        entityBuilder.property("invitationType", 5).id(10, 4230453655414451330L).flags(2);
        entityBuilder.property("premiumType", 5).id(11, 4065350015527863479L).flags(2);
        entityBuilder.property("invitationDuration", 5).id(12, 8977933179519122643L).flags(2);
        entityBuilder.property("tags", 9).id(13, 6075819050592023579L).flags(2);
        entityBuilder.property("address", 9).id(14, 5363301680453805816L);
        entityBuilder.property("ageProfile", 9).id(15, 4135260413427961692L);
        entityBuilder.property("nftProfile", 9).id(16, 7228259638436653810L);
        entityBuilder.property("isTutorial", 1).id(17, 9145450316404558662L);
        entityBuilder.entityDone();
    }

    private static void buildEntityRealmMessage(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("RealmMessage");
        // id(4, ...) is the pair repeated in modelBuilder.lastEntityId at the top of getModel. lastPropertyId(11, ...)
        // repeats isSystemMessage's pair.
        entityBuilder.id(4, 5053546112156345802L).lastPropertyId(11, 8043082718389186608L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 8848360921127296297L).flags(1);
        entityBuilder.property("xmpp", 9).id(2, 3759430012233475201L);
        entityBuilder.property("from", 6).id(3, 4717823331951384179L).flags(2);
        entityBuilder.property("isSender", 1).id(4, 4158820375531734917L).flags(2);
        entityBuilder.property("body", 9).id(5, 8087091493987215971L);
        entityBuilder.property("timestamp", 10).id(6, 5401071506090730701L);
        entityBuilder.property("received", 1).id(7, 1403596957887399744L).flags(2);
        // This indexId(2, ...) pair is the one repeated in modelBuilder.lastIndexId at the top of getModel.
        entityBuilder.property("conversationServerId", 5).id(8, 2752510797587675094L).flags(8).indexId(2, 1898539645682126819L);
        entityBuilder.property("sendMessageState", 5).id(9, 2672667375697534907L).flags(2);
        entityBuilder.property("receiver", 6).id(10, 5470323323463643901L).flags(2);
        entityBuilder.property("isSystemMessage", 1).id(11, 8043082718389186608L).flags(2);
        entityBuilder.entityDone();
    }

    /**
     * Creates a {@link BoxStoreBuilder} with all entities and the generated model.
     * <p>
     * Generated entity classes are automatically added to the builder.
     */
    public static BoxStoreBuilder builder() {
        // The model bytes go in first. Each entity(...) call then adds one generated class, one
        // for each entity built in getModel.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(Conversation_.__INSTANCE);
        builder.entity(ConversationUser_.__INSTANCE);
        builder.entity(Invitation_.__INSTANCE);
        builder.entity(RealmMessage_.__INSTANCE);
        return builder;
    }

}
