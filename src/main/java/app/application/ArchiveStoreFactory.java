package app.application;

import android.app.Application;

import i.b.a;

import uk.co.valroro.application.ApiModule;
import uk.co.valroro.disciple.core.service.archive.ArchiveService;

import app.archive.repository.ArchiveRepository;

public final class ArchiveStoreFactory implements a<ArchiveRepository> {
    public final ApiModule module;

    public final m.a.a<ArchiveService> archiveServiceProvider;

    public final m.a.a<Application> applicationProvider;

    public ArchiveStoreFactory(ApiModule module, m.a.a<ArchiveService> archiveServiceProvider, m.a.a<Application> applicationProvider) {
        this.module = module;
        this.archiveServiceProvider = archiveServiceProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public ArchiveRepository get() {
        ArchiveRepository repository = module.provideArchiveRepository(archiveServiceProvider.get(), applicationProvider.get());
        if (repository == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return repository;
    }

    public static a<ArchiveRepository> create(ApiModule module, m.a.a<ArchiveService> archiveServiceProvider, m.a.a<Application> applicationProvider) {
        return new ArchiveStoreFactory(module, archiveServiceProvider, applicationProvider);
    }
}
