/*
 * Declares the single app-wide Dagger graph, assembled from AppModule, DbModule and ApiModule,
 * which RapidApplication builds in onCreate. It inherits the API and database accessors from
 * ApiComponent and DbComponent and adds local storage and an executor service. The inject methods
 * fill the fields of framework-created services, activities and fragments: a caller passes itself
 * to the matching overload on the component returned by RapidApplication.getComponent.
 */
package net.cytario.application.component;

import dagger.Component;

import java.util.concurrent.ExecutorService;

import javax.inject.Singleton;

import net.cytario.application.module.ApiModule;
import net.cytario.application.module.AppModule;
import net.cytario.application.module.DbModule;
import net.cytario.services.AbstractDownloadService;
import net.cytario.services.DownloadService;
import net.cytario.services.UploadService;
import net.cytario.ui.activities.FilesActivity;
import net.cytario.ui.activities.InitialProfileActivity;
import net.cytario.ui.fragments.ChangeEmailFragment;
import net.cytario.ui.fragments.ChangePasswordFragment;
import net.cytario.ui.fragments.DownloadedFragment;
import net.cytario.ui.fragments.InitialProfileFragment;
import net.cytario.ui.fragments.LoginFragment;
import net.cytario.ui.fragments.MyFilesFragment;
import net.cytario.ui.fragments.PremiumFragment;
import net.cytario.ui.fragments.ProfileFragment;
import net.cytario.ui.fragments.RegistrationFragment;
import net.cytario.ui.fragments.SettingsFragment;
import net.cytario.ui.fragments.WhiteListIpsFragment;
import net.cytario.utils.LocalStorage;

@Singleton
@Component(modules = {AppModule.class, DbModule.class, ApiModule.class})
public interface AppComponent extends ApiComponent, DbComponent {

    LocalStorage localStorage();

    ExecutorService executorService();

    // Services
    void inject(UploadService uploadService);

    void inject(DownloadService downloadService);

    // Dagger picks the overload by the argument's static type, so a subclass passed here gets only
    // the fields declared in AbstractDownloadService and its supertypes.
    void inject(AbstractDownloadService abstractDownloadService);

    // Activities
    void inject(InitialProfileActivity initialProfileActivity);

    void inject(FilesActivity filesActivity);

    // Fragments
    void inject(LoginFragment loginFragment);
    void inject(InitialProfileFragment initialProfileFragment);
    void inject(MyFilesFragment myFilesFragment);
    void inject(DownloadedFragment downloadedFragment);
    void inject(ProfileFragment profileFragment);
    void inject(ChangePasswordFragment changePasswordFragment);
    void inject(ChangeEmailFragment changeEmailFragment);
    void inject(PremiumFragment premiumFragment);
    void inject(RegistrationFragment registrationFragment);
    void inject(SettingsFragment settingsFragment);
    void inject(WhiteListIpsFragment whiteListIpsFragment);
}
