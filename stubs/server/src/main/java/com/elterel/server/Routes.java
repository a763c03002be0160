package com.elterel.server;

/** Registers every part's routes on the stand-in server. */
final class Routes {
    private Routes() {
    }

    static void registerAll(StubServer server) {
        AppRoutes.register(server);
        HomeRoutes.register(server);
        PublicRoutes.register(server);
        NoticeRoutes.register(server);
        ClassCircleRoutes.register(server);
        SmallTaskRoutes.register(server);
        ActivityTaskRoutes.register(server);
        AuthRoutes.register(server);
        MessageRoutes.register(server);
        SchInfoRoutes.register(server);
        RecipeTimetableRoutes.register(server);
        VacateRoutes.register(server);
        StatisticsRoutes.register(server);
        GrowthRecordRoutes.register(server);
    }
}
